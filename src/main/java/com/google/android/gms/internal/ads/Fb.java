package com.google.android.gms.internal.ads;

import android.content.Context;

/** Gives the exception reporter for an app. */
public final class Fb {
    private Fb() {}

    public static ExceptionReporter a(Context context) {
        return new ExceptionReporter(context.getPackageName());
    }
}
