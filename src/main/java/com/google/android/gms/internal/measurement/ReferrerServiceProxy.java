package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.ProxyBase;

/** Binder proxy of the install referrer service. */
public final class ReferrerServiceProxy extends ProxyBase implements ReferrerService {
    public ReferrerServiceProxy(IBinder remote) {
        super(remote, ReferrerService.DESCRIPTOR);
    }
}
