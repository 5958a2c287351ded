package measurement;

import android.os.Handler;
import android.os.Looper;

import measurement.tasks.DispatchTask;

/** Work run once on a component's worker after a delay. */
public abstract class DelayedTask {
    public final WorkerComponent component;
    /** When the task was last scheduled; 0 once it has run (DispatchTask kind 7 clears it). */
    public long scheduledAt;

    public DelayedTask(WorkerComponent component) {
        this.component = component;
    }

    public abstract void runTask();

    /** Posts the run on the main looper after the delay; DispatchTask kind 7 hands it on to the worker. */
    public final void schedule(long delayMillis) {
        scheduledAt = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(component, 7, this), delayMillis);
    }
}
