package measurement;

/** A delayed task of the event logger: kind 0 fetches trigger URIs, kind 2 reads the TCF data. */
public final class DelayedRunnable extends DelayedTask {
    public final EventLogger events;
    public final int kind;

    public DelayedRunnable(EventLogger events, MeasurementHub hub, int kind) {
        super(hub);
        this.events = events;
        this.kind = kind;
    }

    @Override
    public final void runTask() {
        switch (kind) {
            case 0:
                events.fetchTriggerUris();
                return;
            case 2:
                events.readTcf();
                return;
            default:
                throw new IllegalStateException("Unknown delayed task kind: " + kind);
        }
    }
}
