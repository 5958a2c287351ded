package measurement;

import android.content.Context;
import android.content.res.Resources;

/** The package the app's resources are named under. */
public final class ResourcePackage {
    /** The package of the app label's resource, else the app's package. */
    public static String of(Context context) {
        int labelRes = context.getApplicationInfo().labelRes;
        if (labelRes != 0) {
            try {
                return context.getResources().getResourcePackageName(labelRes);
            } catch (Resources.NotFoundException e) {
                // The app's own package names its resources then.
            }
        }
        return context.getPackageName();
    }
}
