package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Initialization parameters: the origin of the call and a bundle of consent values. */
public final class b0_2 {
    public final Object S;
    public final Bundle U;

    public b0_2(String origin, Bundle bundle) {
        this.S = origin;
        this.U = bundle;
    }
}
