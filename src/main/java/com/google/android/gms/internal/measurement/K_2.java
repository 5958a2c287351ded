package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.ProxyBase;

/** Binder proxy of the install referrer service. */
public final class K_2 extends ProxyBase implements I_2 {
    public K_2(IBinder remote) {
        super(remote, I_2.DESCRIPTOR);
    }
}
