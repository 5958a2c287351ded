/*
 * Holds the single outcome of a task (a value, an exception or a cancel) and hands it to queued
 * listeners. The state fields are read and written under lock, and listeners wait in a concurrent
 * queue. flush drains that queue when the result completes and whenever a listener is added after
 * completion, and poll takes each entry out only once. Each entry then decides for itself whether
 * this outcome is the event it waits for.
 */
package async;

import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/** Result that completes once, then hands itself to each queued listener entry. */
public class AsyncResultImpl extends AsyncResult {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    public final Queue<ListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();

    public final void setResult(Object value) {
        finish(value, null, false);
    }

    public final void setException(Exception e) {
        // A failure must carry an exception, because ListenerEntry tells failure from success only
        // by getException returning non-null.
        checks.Checks.requireNonNull(e);
        finish(null, e, false);
    }

    public final void cancel() {
        finish(null, null, true);
    }

    private void finish(Object value, Exception e, boolean cancel) {
        synchronized (lock) {
            // A second setResult, setException or cancel throws here instead of overwriting the
            // first outcome.
            checks.Checks.requireState("Task is already complete", !complete);
            result = value;
            exception = e;
            canceled = cancel;
            complete = true;
        }
        // Listener delivery happens after the lock is released.
        flush();
    }

    /** Once complete, takes every queued entry off the queue and delivers this result to it. */
    public final void flush() {
        synchronized (lock) {
            // Before completion, added entries just stay queued, and the flush in finish delivers
            // them later.
            if (!complete) {
                return;
            }
        }
        ListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) {
            entry.deliver(this);
        }
    }

    @Override
    public final void addSuccessListener(Executor executor, SuccessListener listener) {
        listenerQueue.add(new ListenerEntry(executor, listener));
        flush();
    }

    @Override
    public final void addFailureListener(Executor executor, FailureListener listener) {
        listenerQueue.add(new ListenerEntry(executor, listener));
        flush();
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // Calling this before completion fails this check. After that, a cancel throws
            // CancellationException, a failure throws ExecutionFailure wrapping the exception, and
            // otherwise the stored value is returned, which may be null.
            checks.Checks.requireState("Task is not yet complete", complete);
            if (canceled) {
                throw new CancellationException("Task is cancelled");
            }
            if (exception != null) {
                throw new ExecutionFailure(exception);
            }
            return result;
        }
    }
}
