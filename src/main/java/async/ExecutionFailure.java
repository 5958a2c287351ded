package async;

/** Unchecked wrapper of the exception a result failed with, thrown by getResult(). */
public class ExecutionFailure extends RuntimeException {
    public ExecutionFailure(Throwable cause) {
        super(cause);
    }
}
