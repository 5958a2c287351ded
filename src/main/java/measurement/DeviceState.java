/*
 * setup fills the fields from Build, the default Locale and the default TimeZone; until it runs
 * they stay null or 0.
 */
package measurement;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** The device facts measurement reports: model, OS version, locale and time zone offset. */
public final class DeviceState {
    public final MeasurementHub hub;
    public String model;
    public String osVersion;
    public String locale;
    public long timeZoneOffsetMinutes;

    public DeviceState(MeasurementHub hub) {
        this.hub = hub;
    }

    public final void setup() {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        Locale current = Locale.getDefault();
        // Locale en_US gives "en-us"; a locale with no country gives "en-".
        locale = current.getLanguage().toLowerCase(Locale.ENGLISH) + "-" + current.getCountry().toLowerCase(Locale.ENGLISH);
        // getOffset is in milliseconds and includes daylight saving at that instant, so 19800000
        // gives 330.
        timeZoneOffsetMinutes = TimeZone.getDefault().getOffset(hub.clock.millis()) / 60000;
    }
}
