package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the flag-gated feature checks startup makes, for diagnostics. */
public final class FeatureChecks {
    public static final AtomicInteger checks = new AtomicInteger();

    private FeatureChecks() {}

    public static void record() {
        checks.incrementAndGet();
    }
}
