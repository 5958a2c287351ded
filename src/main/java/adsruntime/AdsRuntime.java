package adsruntime;

import android.os.SystemClock;

import java.util.function.LongSupplier;

/** The ads runtime of the process. */
public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    /** Elapsed realtime in milliseconds. */
    public final LongSupplier clock = SystemClock::elapsedRealtime;
}
