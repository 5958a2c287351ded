package measurement;

/** Starts sessions: a session id is the start time in seconds, kept until the session expires. */
public final class SessionTimer {
    public final SessionTracker tracker;

    public SessionTimer(SessionTracker tracker) {
        this.tracker = tracker;
    }

    /** Starts a new session when none is stored or the stored one has expired, then records the activity. */
    public final void start() {
        tracker.checkOnWorkerThread();
        MeasurementSettings settings = tracker.getSettings();
        long now = ((MeasurementHub) tracker.owner).clock.millis();
        if (settings.sessionId.get() == 0L || settings.isSessionExpired(now)) {
            long sessionId = now / 1000L;
            settings.sessionId.set(sessionId);
            tracker.getLog().verbose.log(sessionId, "New session started, id");
        }
        settings.sessionActivity.set(now);
    }
}
