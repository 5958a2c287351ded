package app.measurement;

import component.MeasurementComponent;
import measurement.MeasurementHub;

/** Follows the app coming to the foreground. */
public final class LifecycleHelper extends MeasurementComponent {
    /** When the app last came to the foreground. */
    public long foregroundStart;

    public LifecycleHelper(MeasurementHub hub) {
        super(hub);
    }

    /** Records the foreground start and starts or refreshes the session. */
    @Override
    public final void onStart() {
        super.onStart();
        checkOnWorkerThread();
        MeasurementHub hub = (MeasurementHub) owner;
        foregroundStart = hub.clock.millis();
        MeasurementHub.requireRegistered(hub.sessionTracker);
        hub.sessionTracker.timer.start();
    }
}
