package com.google.android.gms.internal.ads;

/** Reports exceptions the ads code catches, under the call site that caught them. */
public final class ExceptionReporter {
    public final String appPackage;

    public ExceptionReporter(String appPackage) {
        this.appPackage = appPackage;
    }

    public final void report(String site, IllegalStateException e) {
        adsutil.AdLog.warn(site + " failed in " + appPackage, e);
    }
}
