package measurement;

/** Event logger work started from a thread of its own: kind 0 fetches trigger URIs. */
public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public EventLogger target;

    public BackgroundRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.fetchTriggerUris();
                return;
            default:
                throw new IllegalStateException("Unknown background task kind: " + kind);
        }
    }
}
