package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

/** Live value owned by the main thread: j sets it there, h posts it there from any thread. */
public class A_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Object value;

    public final void j(Object newValue) {
        checks.Checks.requireState("Cannot set the value on a background thread",
                Looper.myLooper() == Looper.getMainLooper());
        value = newValue;
    }

    public final void h(Object newValue) {
        mainHandler.post(() -> j(newValue));
    }
}
