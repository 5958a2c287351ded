package dynamic;

/** An object handed across the dynamic module boundary in a wrapper. */
public final class WrappedObject {
    final Object object;

    public WrappedObject(Object object) {
        this.object = object;
    }
}
