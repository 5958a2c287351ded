package dynamic;

/** Unwraps objects handed across the dynamic module boundary. */
public final class Wrapping {
    private Wrapping() {}

    public static Object unwrap(WrappedObject wrapped) {
        return wrapped.object;
    }
}
