package com.google.android.gms.internal.ads;

import android.content.Context;

import adsclient.ClientFlags;

/** Loads the ad flags for an app; offCallingThread must also be on for initialisation to leave the calling thread. */
public final class AdFlags {
    public static final AdFlag offCallingThread = new AdFlag("init_off_calling_thread", true);

    private AdFlags() {}

    public static void load(Context context) {
        ClientFlags.instance.store.init(context);
    }
}
