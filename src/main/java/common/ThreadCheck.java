package common;

import android.os.Looper;

/** Where work meant for a worker is running. */
public final class ThreadCheck {
    private ThreadCheck() {}

    /** True on the main thread, which must hand worker work on instead of running it. */
    public static boolean shouldRepost() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
