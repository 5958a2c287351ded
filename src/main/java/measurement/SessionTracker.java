package measurement;

import app.measurement.AbstractAppComponent;

/** The hub's session part: its timer starts and refreshes sessions. */
public final class SessionTracker extends AbstractAppComponent {
    public final SessionTimer timer = new SessionTimer(this);

    public SessionTracker(MeasurementHub hub) {
        super(hub);
    }
}
