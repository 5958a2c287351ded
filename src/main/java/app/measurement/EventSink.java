package app.measurement;

import android.os.IInterface;

/** The caller's binder callback registered with AppMeasurementService.registerEventSink. */
public interface EventSink extends IInterface {
}
