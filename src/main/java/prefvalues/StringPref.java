/*
 * Reads and writes one string under a fixed key in the measurement preferences; get returns null
 * when nothing is stored.
 */
package prefvalues;

import measurement.MeasurementSettings;

/** A string kept in the measurement preferences; null removes it. */
public final class StringPref {
    public final MeasurementSettings settings;
    public final String key;

    public StringPref(MeasurementSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    public final String get() {
        return settings.getPrefs().getString(key, null);
    }

    public final void set(String value) {
        // A null is stored as a removal, so get then returns null, the same as when the key was
        // never written.
        if (value == null) {
            settings.getPrefs().edit().remove(key).apply();
        } else {
            settings.getPrefs().edit().putString(key, value).apply();
        }
    }
}
