package measurement;

import android.app.job.JobParameters;

/** A job service told when the work of one of its jobs is done. */
public interface JobServiceCallback {
    void finishJob(JobParameters params);
}
