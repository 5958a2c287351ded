package async;

/** Carries a continuation and its dependent result, which follows the inner result it listens to. */
public class ContinuationListener implements SuccessListener, FailureListener, CancelListener {
    public final Continuation continuation;
    public final AsyncResultImpl result;

    public ContinuationListener(Continuation continuation, AsyncResultImpl result) {
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final void onSuccess(Object value) {
        result.setResult(value);
    }

    @Override
    public final void onFailure(Exception e) {
        result.setException(e);
    }

    @Override
    public final void onCanceled() {
        result.cancel();
    }
}
