package loader;

import java.util.concurrent.atomic.AtomicBoolean;

import loaderimpl.TaskLoader;
import measurement.tasks.DispatchTask;

/** One load of a TaskLoader: loads its owner's data, then hands it over as DispatchTask kind 23. */
public class LoadTask implements Runnable {
    public static final int PENDING = 1;
    public static final int RUNNING = 2;
    public static final int FINISHED = 3;

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final TaskLoader owner;
    public int state = PENDING;

    public LoadTask(TaskLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new DispatchTask(owner.source.get(), 23, this).run();
    }
}
