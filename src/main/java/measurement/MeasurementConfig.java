package measurement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemProperties;

import component.MeasurementComponent;

/**
 * Settings of the hub's app: manifest meta-data and the flags. A per-app read takes the app's meta-data
 * value of the flag's name when there is one, a read with a null app id the device-wide system property of
 * that name; else the flag's default.
 */
public final class MeasurementConfig extends MeasurementComponent {
    public String debugPackage;

    public MeasurementConfig(MeasurementHub hub) {
        super(hub);
        this.debugPackage = SystemProperties.get("debug.firebase.analytics.app", "");
    }

    /** The meta-data bundle of the hub's app. */
    public final Bundle getMetadata() {
        return getMetadata(((MeasurementHub) owner).context.getPackageName());
    }

    private Bundle getMetadata(String appId) {
        Context context = ((MeasurementHub) owner).context;
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager == null) {
                getLog().error.log("Failed to load metadata: PackageManager is null");
                return null;
            }
            ApplicationInfo info = packageManager.getApplicationInfo(appId, PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            getLog().error.log(e, "Failed to load metadata: Package name not found");
            return null;
        }
    }

    private Object read(String appId, Flag flag) {
        if (appId == null) {
            String global = SystemProperties.get(flag.name);
            return flag.get(global.isEmpty() ? null : global);
        }
        Bundle metadata = getMetadata(appId);
        return flag.get(metadata == null ? null : metadata.get(flag.name));
    }

    public final boolean isEnabled(String appId, Flag flag) {
        return (Boolean) read(appId, flag);
    }

    public final Long getLongSetting(String appId, Flag flag) {
        return (Long) read(appId, flag);
    }

    public final Integer getIntSetting(String appId, Flag flag) {
        return (Integer) read(appId, flag);
    }

    public final String getStringSetting(String appId, Flag flag) {
        return (String) read(appId, flag);
    }

    public final Double getDoubleSetting(String appId, Flag flag) {
        return (Double) read(appId, flag);
    }

    public final Boolean getMetadataBoolean(String key) {
        Bundle metadata = getMetadata();
        if (metadata == null || !metadata.containsKey(key)) {
            return null;
        }
        return metadata.getBoolean(key);
    }

    /**
     * A consent default from the manifest: absent is UNINITIALIZED, true GRANTED, false DENIED. The flag
     * names DMA defaults, which are logged as such.
     */
    public final ConsentStatus getConsentDefault(String key, boolean dma) {
        Boolean value = getMetadataBoolean(key);
        if (value == null) {
            return ConsentStatus.UNINITIALIZED;
        }
        getLog().verbose.log(key, value, dma ? "DMA consent default from manifest" : "Consent default from manifest");
        return value ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
    }

    /** Receiver and service checks are skipped when the skip flag is set. */
    public final boolean skipsComponentCheck() {
        return isEnabled(null, Flags.skipComponentCheck);
    }
}
