package loaderimpl;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

import androidx.lifecycle.MutableLiveData;
import loader.LoadTask;

/** Loads data from a source on an executor, one task at a time, into a live result. */
public class TaskLoader {
    public final Executor executor;
    public final Supplier<?> source;
    public MutableLiveData liveResult;
    public LoadTask currentTask;
    public LoadTask cancellingTask;
    public boolean abandoned;

    public TaskLoader(Executor executor, Supplier<?> source, MutableLiveData liveResult) {
        this.executor = executor;
        this.source = source;
        this.liveResult = liveResult;
    }

    /** Starts the current task if it still waits and no cancelled task is still running. */
    public final void executePending() {
        LoadTask task = currentTask;
        if (cancellingTask == null && task != null && task.state == LoadTask.PENDING) {
            task.state = LoadTask.RUNNING;
            executor.execute(task);
        }
    }
}
