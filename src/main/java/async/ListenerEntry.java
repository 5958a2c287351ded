package async;

import java.util.concurrent.Executor;

import measurement.tasks.DispatchTask;

/**
 * One listener queued on a result, with the executor it runs on. The constructor overload picks the
 * event it waits for; complete, failure and success are delivered as DispatchTask kinds 27, 28 and
 * SUCCESS (a kind DispatchTask does not match), a cancel by notifyCanceled.
 */
public class ListenerEntry {
    public static final int COMPLETE = 27;
    public static final int FAILURE = 28;
    public static final int SUCCESS = 29;
    public static final int CANCEL = 30;

    public final Executor executor;
    public final int kind;
    public final Object lock = new Object();
    public Object listener;

    public ListenerEntry(Executor executor, CompleteListener listener) {
        this(executor, COMPLETE, listener);
    }

    public ListenerEntry(Executor executor, FailureListener listener) {
        this(executor, FAILURE, listener);
    }

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this(executor, SUCCESS, listener);
    }

    public ListenerEntry(Executor executor, CancelListener listener) {
        this(executor, CANCEL, listener);
    }

    private ListenerEntry(Executor executor, int kind, Object listener) {
        this.executor = executor;
        this.kind = kind;
        this.listener = listener;
    }

    /** Runs the listener on its executor when the completed result is the event it waits for. */
    final void deliver(AsyncResultImpl result) {
        if (kind == CANCEL) {
            if (result.canceled) {
                executor.execute(this::notifyCanceled);
            }
            return;
        }
        boolean failed = result.getException() != null;
        if ((kind == FAILURE && !failed) || (kind == SUCCESS && (failed || result.canceled))) {
            return;
        }
        executor.execute(new DispatchTask(result, kind, this));
    }

    private void notifyCanceled() {
        synchronized (lock) {
            if (listener != null) {
                ((CancelListener) listener).onCanceled();
            }
        }
    }
}
