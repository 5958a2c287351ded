package adsutil;

import android.util.Log;

/** The ads log: lines go to android.util.Log under one tag. */
public final class AdLog {
    public static final String TAG = "Ads";

    private AdLog() {}

    public static void warn(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
