package prefstore;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import measurement.MeasurementSettings;

/** A bundle of string, long and double values kept in the measurement preferences as JSON. */
public final class BundlePref {
    public final MeasurementSettings settings;
    public final String key;

    public BundlePref(MeasurementSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    /** A new bundle read from the stored JSON; empty when nothing or unreadable JSON is stored. */
    public final Bundle read() {
        Bundle bundle = new Bundle();
        String json = settings.getPrefs().getString(key, null);
        if (json == null) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Object value = object.get(name);
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(name, ((Number) value).doubleValue());
                } else {
                    bundle.putString(name, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            settings.getLog().error.log(e, "Error loading stored parameters");
        }
        return bundle;
    }
}
