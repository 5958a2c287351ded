package app.measurement;

import android.os.IInterface;

/** The caller's binder callback registered with AppMeasurementService.registerStateCallback. */
public interface StateCallback extends IInterface {
}
