package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the lifecycle library's MutableLiveData, whose AAR this one-module Maven build can't
 * compile the main code against: a value owned by the main thread, set there or posted there.
 */
public class MutableLiveData {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Object value;

    public final void setValue(Object newValue) {
        checks.Checks.requireState("Cannot set the value on a background thread",
                Looper.myLooper() == Looper.getMainLooper());
        value = newValue;
    }

    public final void postValue(Object newValue) {
        mainHandler.post(() -> setValue(newValue));
    }
}
