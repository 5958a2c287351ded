package async;

/** Called with the value of a successful result. */
public interface SuccessListener {
    void onSuccess(Object value);
}
