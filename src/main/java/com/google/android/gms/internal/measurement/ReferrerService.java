package com.google.android.gms.internal.measurement;

import android.os.IInterface;

/** Binder interface of the install referrer service; transaction 1 asks for a package's referrer Bundle. */
public interface ReferrerService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.internal.measurement.I_2";
}
