package pkginfo;

import android.content.Context;

/** Whether an app runs as an instant app. */
public final class InstantAppCheck {
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
