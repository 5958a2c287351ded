package async;

/** Called when a result is cancelled. */
public interface CancelListener {
    void onCanceled();
}
