package measurement;

import android.util.Log;

import com.google.android.gms.internal.ads.ya;

/** The measurement log, one writer per level. */
public final class MeasurementLog {
    public final ya verbose = new ya(Log.VERBOSE);
    public final ya debug = new ya(Log.DEBUG);
    public final ya info = new ya(Log.INFO);
    public final ya notice = new ya(Log.WARN);
    public final ya warning = new ya(Log.WARN);
    public final ya error = new ya(Log.ERROR);
    public final ya internalError = new ya(Log.ERROR);

    public static AppIdToken safeAppId(String appId) {
        return appId == null ? null : new AppIdToken(appId);
    }
}
