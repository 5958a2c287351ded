package adsclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.AdFlag;

/** Ad flag values stored in the app's preferences; a flag not stored (or before init) has its default. */
public final class FlagStore {
    public static final String PREFS_NAME = "ads_flags";

    public SharedPreferences prefs;

    public final synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public final synchronized Boolean get(AdFlag flag) {
        return prefs == null ? flag.defaultValue : prefs.getBoolean(flag.name, flag.defaultValue);
    }
}
