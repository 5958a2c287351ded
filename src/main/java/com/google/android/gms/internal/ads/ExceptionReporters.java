package com.google.android.gms.internal.ads;

import android.content.Context;

/** Gives the exception reporter for an app. */
public final class ExceptionReporters {
    private ExceptionReporters() {}

    public static ExceptionReporter of(Context context) {
        return new ExceptionReporter(context.getPackageName());
    }
}
