package measurement;

import android.content.SharedPreferences;

/** Re-reads the TCF data when a consent platform changes one of its IABTCF_ values. */
public final class TcfListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public EventLogger logger;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            // The short delay lets a platform write all of its values before they are read; the
            // task runs once however many changes were scheduled before it ran.
            logger.tcfTask.schedule(500L);
        }
    }
}
