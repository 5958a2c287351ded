package measurement;

import android.app.job.JobScheduler;

import component.MeasurementComponent;
import jobs.MeasurementJobService;

/** Schedules the upload jobs; the upload job service runs them for this helper's hub. */
public final class JobHelper extends MeasurementComponent {
    public JobScheduler jobScheduler;

    public JobHelper(MeasurementHub hub) {
        super(hub);
        MeasurementJobService.hub = hub;
    }

    // Startup initializes the helper once it has the job scheduler.
    @Override
    protected boolean initializesOnRegister() {
        return false;
    }
}
