package pkginfo;

import android.content.Context;

/** Package facts of a context. */
public final class PackageWrappers {
    public static PackageWrapper of(Context context) {
        return new PackageWrapper(context);
    }
}
