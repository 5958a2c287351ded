package com.google.android.gms.internal.ads;

import android.util.Log;

/** One level of the measurement log: each line goes to android.util.Log under the "FA" tag. */
public final class LogLevel {
    public final int priority;

    public LogLevel(int priority) {
        this.priority = priority;
    }

    public final void log(String message) {
        Log.println(priority, "FA", message);
    }

    public final void log(Object value, String message) {
        Log.println(priority, "FA", message + ": " + value);
    }

    public final void log(Object first, Object second, String message) {
        Log.println(priority, "FA", message + ": " + first + ", " + second);
    }
}
