/*
 * Hands each WorkSpecRef's runnable to the executor; its id is unused, so timing and thread depend
 * on the executor.
 */
package workdelay;

import java.util.concurrent.Executor;

import workspec.WorkSpecRef;

/** Starts scheduled work on its executor. */
public class WorkScheduler {
    public final Executor executor;

    public WorkScheduler(Executor executor) {
        this.executor = executor;
    }

    public final void schedule(WorkSpecRef spec) {
        executor.execute(spec.work);
    }
}
