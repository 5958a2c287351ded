package async;

/** Work run on a completed result; its value (or, for kind 26, its result) feeds a dependent result. */
public interface Continuation {
    Object then(AsyncResult source) throws Exception;
}
