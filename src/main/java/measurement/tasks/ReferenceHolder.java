package measurement.tasks;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the reference a ReferenceHandler fills (DispatchTask kind 0). */
public class ReferenceHolder {
    public final AtomicReference reference = new AtomicReference();
}
