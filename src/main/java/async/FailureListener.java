package async;

/** Called with the exception of a failed result. */
public interface FailureListener {
    void onFailure(Exception e);
}
