/*
 * Wraps one context so callers can ask whether its app runs as an instant app, a check
 * InstantAppCheck makes.
 */
package pkginfo;

import android.content.Context;

/** The package facts of one context. */
public final class PackageWrapper {
    public final Context context;

    public PackageWrapper(Context context) {
        this.context = context;
    }

    public final boolean isInstantApp() {
        return InstantAppCheck.isInstantApp(context);
    }
}
