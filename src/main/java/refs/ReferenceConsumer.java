package refs;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Consumer that stores each value it is given in its reference. */
public class ReferenceConsumer implements Consumer<Object> {
    public final AtomicReference reference;

    public ReferenceConsumer(AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public final void accept(Object value) {
        reference.set(value);
    }
}
