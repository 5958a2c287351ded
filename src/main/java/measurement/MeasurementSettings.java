/*
 * Keeps the measurement preferences and the typed preference fields built on them. Every read
 * through getPrefs, including consent, the deferred-collection flag and the typed fields that go
 * through it, must run on the worker. Upload timestamps live in a single string that is parsed,
 * updated and rewritten as a whole.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.SettingsMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import component.MeasurementComponent;
import prefstore.BundlePref;
import prefstore.LongPref;
import prefvalues.StringPref;

/** The measurement preferences; startup opens them. */
public final class MeasurementSettings extends MeasurementComponent {
    /**
     * This is null until startup assigns it, so getPrefs returns null before then.
     */
    public SharedPreferences prefs;
    public boolean hasBeenOpened;
    public SettingsMonitor monitor;
    public final LongPref sessionId = new LongPref(this, "session_id", 0L);
    public final LongPref sessionActivity = new LongPref(this, "last_session_activity", 0L);
    public final LongPref firstOpen = new LongPref(this, "first_open_time", 0L);
    public final StringPref installCampaign = new StringPref(this, "install_campaign");
    public final StringPref instanceId = new StringPref(this, "app_instance_id");
    public final StringPref rollouts = new StringPref(this, "feature_rollouts");
    public final StringPref npaValue = new StringPref(this, "non_personalized_ads");
    public final StringPref uploadTimestamps = new StringPref(this, "upload_timestamps");
    public final BundlePref storedParams = new BundlePref(this, "default_event_parameters");
    public final AtomicBoolean initDone = new AtomicBoolean();

    public MeasurementSettings(MeasurementHub hub) {
        super(hub);
    }

    public final SharedPreferences getPrefs() {
        checkOnWorkerThread();
        return prefs;
    }

    /** The app's default preferences, where consent management platforms keep TCF data. */
    public final SharedPreferences getDefaultPrefs() {
        Context context = ((MeasurementHub) owner).context;
        // The file is named after the package plus "_preferences", so for package a.b it is
        // a.b_preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final ConsentState getConsent() {
        // A missing consent_source reads as 100, the same default that storeConsent compares
        // against.
        return ConsentState.parse(getPrefs().getString("consent_settings", null), getPrefs().getInt("consent_source", 100));
    }

    /** A session has expired when its last activity is older than the session timeout. */
    public final boolean isSessionExpired(long now) {
        // get(null) always returns the default, so the timeout is 1800000 ms, or 30 minutes. With
        // last activity at 0, now 1800001 is expired, but now 1800000 is not, because the
        // comparison is strict.
        long timeout = (Long) Flags.sessionTimeout.get(null);
        return now - sessionActivity.get() > timeout;
    }

    public final void setDeferredCollection(boolean deferred) {
        getPrefs().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** Upload timestamps by record id, stored as "id:timestamp" pairs separated by commas. */
    public final SparseArray getUploadTimestamps() {
        SparseArray<Long> timestamps = new SparseArray<>();
        String stored = uploadTimestamps.get();
        if (stored != null && !stored.isEmpty()) {
            // "3:100,7:200" parses to {3→100, 7→200}. A pair without a colon, or with a
            // non-numeric part, makes the parse throw.
            for (String pair : stored.split(",")) {
                String[] parts = pair.split(":");
                timestamps.put(Integer.parseInt(parts[0]), Long.parseLong(parts[1]));
            }
        }
        return timestamps;
    }

    public final void setUploadTimestamp(int id, long timestamp) {
        SparseArray<Long> timestamps = getUploadTimestamps();
        // A duplicate id replaces its old timestamp. SparseArray keeps keys ascending, so
        // setUploadTimestamp(5, 150) on "3:100,7:200" writes "3:100,5:150,7:200".
        timestamps.put(id, timestamp);
        StringBuilder stored = new StringBuilder();
        for (int i = 0; i < timestamps.size(); i++) {
            if (i > 0) {
                stored.append(',');
            }
            stored.append(timestamps.keyAt(i)).append(':').append(timestamps.valueAt(i));
        }
        uploadTimestamps.set(stored.toString());
    }
}
