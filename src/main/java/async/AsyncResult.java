package async;

import java.util.concurrent.Executor;

/** The result of an asynchronous task: a value, an exception or a cancel, once it completes. */
public abstract class AsyncResult {
    public abstract void addSuccessListener(Executor executor, SuccessListener listener);

    public abstract void addFailureListener(Executor executor, FailureListener listener);

    /** The exception the task failed with, or null. */
    public abstract Exception getException();

    /** The task's value; throws ExecutionFailure wrapping the exception when the task failed. */
    public abstract Object getResult();
}
