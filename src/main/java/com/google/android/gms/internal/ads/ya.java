package com.google.android.gms.internal.ads;

import android.util.Log;

/** One level of the measurement log: each line goes to android.util.Log under the "FA" tag. */
public final class ya {
    public final int priority;

    public ya(int priority) {
        this.priority = priority;
    }

    public final void g(String message) {
        Log.println(priority, "FA", message);
    }

    public final void f(Object value, String message) {
        Log.println(priority, "FA", message + ": " + value);
    }

    public final void e(Object first, Object second, String message) {
        Log.println(priority, "FA", message + ": " + first + ", " + second);
    }
}
