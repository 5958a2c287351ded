package async;

/** Called when a result completes in any way. */
public interface CompleteListener {
    void onComplete(AsyncResult result);
}
