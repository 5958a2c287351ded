package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the flag-gated feature checks startup makes, for diagnostics. */
public final class F3_2 {
    public static final AtomicInteger checks = new AtomicInteger();

    private F3_2() {}

    public static void a() {
        checks.incrementAndGet();
    }
}
