package app.measurement;

import android.os.IInterface;

import java.util.List;

/** Binder callback of AppMeasurementService.registerEventListener: the results of the descriptor's type. */
public interface Listener extends IInterface {
    void onResults(List results);
}
