package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.BundleReceiver;

import java.util.concurrent.atomic.AtomicLong;

import component.MeasurementComponent;

/** Helpers of the hub: names, permissions, components and versions. */
public final class MeasurementUtils extends MeasurementComponent {
    public final AtomicLong randomId = new AtomicLong();

    public MeasurementUtils(MeasurementHub hub) {
        super(hub);
    }

    /** Hands the value to the receiver under "r". */
    public final void returnLong(BundleReceiver receiver, Long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        try {
            receiver.send(bundle);
        } catch (RemoteException e) {
            getLog().error.log(e, "Error returning long value to wrapper");
        }
    }

    /** The installed device service's version, its versionCode / 1000; 0 when it is not installed. */
    public final int gmsVersion() {
        try {
            return ((MeasurementHub) owner).context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A valid name is 1 to 40 letters, digits and underscores, starting with a letter. */
    public final boolean isValidName(String kind, String name) {
        if (TextUtils.isEmpty(name)) {
            getLog().error.log(kind, "Name is required and can't be empty. Type");
            return false;
        }
        if (name.length() > 40 || !name.matches("[A-Za-z][A-Za-z0-9_]*")) {
            getLog().error.log(kind, name, "Name is invalid. Type, name");
            return false;
        }
        return true;
    }

    public final boolean matchesDebugApp(String appPackage, String debugPackage) {
        return !TextUtils.isEmpty(debugPackage) && debugPackage.equals(appPackage);
    }

    /** 1 where the device has the measurement API for trigger URIs (API 33 and up), else 0. */
    public final long triggerUriSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 1L : 0L;
    }

    public final boolean hasPermission(String permission) {
        return ((MeasurementHub) owner).context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            return context.getPackageManager().getReceiverInfo(new ComponentName(context, "receivers.MeasurementReceiver"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceEnabled(Context context) {
        try {
            return context.getPackageManager().getServiceInfo(new ComponentName(context, "jobs.MeasurementJobService"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when a stored GMP or AdMob app id exists and differs from the current one. */
    public static boolean appIdsChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        return changed(gmpAppId, storedGmpAppId) || changed(admobAppId, storedAdmobAppId);
    }

    private static boolean changed(String current, String stored) {
        return !TextUtils.isEmpty(stored) && !stored.equals(current);
    }
}
