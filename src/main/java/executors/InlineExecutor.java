package executors;

import java.util.concurrent.Executor;

/** Executor that runs each task at once on the calling thread. */
public class InlineExecutor implements Executor {
    @Override
    public final void execute(Runnable task) {
        task.run();
    }
}
