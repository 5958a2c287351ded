/*
 * Groups one LogLevel writer for each measurement log level, so callers pick the severity by field
 * rather than by number.
 */
package measurement;

import android.util.Log;

import com.google.android.gms.internal.ads.LogLevel;

/** The measurement log, one writer per level. */
public final class MeasurementLog {
    public final LogLevel verbose = new LogLevel(Log.VERBOSE);
    public final LogLevel debug = new LogLevel(Log.DEBUG);
    public final LogLevel info = new LogLevel(Log.INFO);
    /**
     * Notice and warning both write at WARN, and error and internalError both write at ERROR.
     */
    public final LogLevel notice = new LogLevel(Log.WARN);
    public final LogLevel warning = new LogLevel(Log.WARN);
    public final LogLevel error = new LogLevel(Log.ERROR);
    public final LogLevel internalError = new LogLevel(Log.ERROR);

    /**
     * A null app id stays null instead of being wrapped.
     */
    public static AppIdToken safeAppId(String appId) {
        return appId == null ? null : new AppIdToken(appId);
    }
}
