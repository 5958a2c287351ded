package jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import measurement.JobServiceCallback;
import measurement.MeasurementHub;
import measurement.tasks.DispatchTask;

/** Runs measurement upload jobs: each job uploads the pending records on the hub's worker, then finishes. */
public final class MeasurementJobService extends JobService implements JobServiceCallback {
    // The hub whose uploads the jobs run; the app sets it when it starts measurement.
    public static MeasurementHub hub;
    // Jobs started and not yet finished.
    public final Set<JobParameters> running = ConcurrentHashMap.newKeySet();

    @Override
    public boolean onStartJob(JobParameters params) {
        MeasurementHub target = hub;
        if (target == null) {
            return false;
        }
        running.add(params);
        // The worker runs tasks in order, so the job finishes after its upload.
        target.scheduler.execute(() -> target.events.uploadPending());
        target.scheduler.execute(new DispatchTask(new ServiceHolder(this), 19, params));
        return true;
    }

    /** A job stopped before it finished is rescheduled. */
    @Override
    public boolean onStopJob(JobParameters params) {
        return running.remove(params);
    }

    @Override
    public final void finishJob(JobParameters params) {
        running.remove(params);
        jobFinished(params, false);
    }
}
