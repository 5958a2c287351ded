/*
 * Reads and writes one long under a fixed key in the measurement preferences; get returns
 * defaultValue while nothing is stored.
 */
package prefstore;

import measurement.MeasurementSettings;

/** A long kept in the measurement preferences. */
public final class LongPref {
    public final MeasurementSettings settings;
    public final String key;
    public final long defaultValue;

    public LongPref(MeasurementSettings settings, String key, long defaultValue) {
        this.settings = settings;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        return settings.getPrefs().getLong(key, defaultValue);
    }

    public final void set(long value) {
        // apply writes to disk later but changes the in-memory preferences at once, so a following
        // get already sees the value.
        settings.getPrefs().edit().putLong(key, value).apply();
    }
}
