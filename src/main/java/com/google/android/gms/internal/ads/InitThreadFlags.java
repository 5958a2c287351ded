package com.google.android.gms.internal.ads;

/** Flags that move ad initialisation off the calling thread: background to the background executor, secondary to the secondary one. */
public final class InitThreadFlags {
    public static final AdFlag background = new AdFlag("init_on_background_thread", false);
    public static final AdFlag secondary = new AdFlag("init_on_secondary_thread", false);

    private InitThreadFlags() {}
}
