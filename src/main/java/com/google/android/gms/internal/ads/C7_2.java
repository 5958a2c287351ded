package com.google.android.gms.internal.ads;

/** Flags that move ad initialisation off the calling thread: a to the background executor, b to the secondary one. */
public final class C7_2 {
    public static final AdFlag a = new AdFlag("init_on_background_thread", false);
    public static final AdFlag b = new AdFlag("init_on_secondary_thread", false);

    private C7_2() {}
}
