/*
 * Runs measurement tasks in submission order on a single daemon thread. The thread factory records
 * that thread, and checkOnWorkerThread compares the caller against it.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The hub's one worker thread: tasks run on it in order. */
public final class MeasurementScheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Measurement Worker");
        thread.setDaemon(true);
        // Stored when the executor creates its thread, which happens on the first execute. Until
        // then worker is null, so checkOnWorkerThread throws for every caller.
        worker = thread;
        return thread;
    });

    public final void execute(Runnable task) {
        executor.execute(task);
    }

    public final void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
