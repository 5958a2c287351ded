package com.google.android.gms.internal.ads;

import android.content.Context;

import adsclient.ClientFlags;

/** Loads the ad flags for an app; Ka must also be on for initialisation to leave the calling thread. */
public final class a7_2 {
    public static final AdFlag Ka = new AdFlag("init_off_calling_thread", true);

    private a7_2() {}

    public static void a(Context context) {
        ClientFlags.instance.store.init(context);
    }
}
