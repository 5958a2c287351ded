package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Initialization parameters: the origin of the call and a bundle of consent values. */
public final class InitParams {
    public final String origin;
    public final Bundle consent;

    public InitParams(String origin, Bundle consent) {
        this.origin = origin;
        this.consent = consent;
    }
}
