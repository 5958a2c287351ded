package measurement;

import java.util.List;

import component.MeasurementComponent;

/** Who the measured app is: package, installer, version, label and app ids. Startup fills it. */
public final class Identity extends MeasurementComponent {
    public long refreshTimestamp;
    public String userId;
    public long gmpVersion;
    public String packageName;
    public String installerPackage;
    public String versionName;
    public int versionCode;
    public String appName;
    public long cachedTimestamp;
    public String googleAppId;
    public String admobAppId;
    public List safelistedEvents;
    public int instantApp;

    public Identity(MeasurementHub hub) {
        super(hub);
    }

    // Startup initializes the identity once it has read the package.
    @Override
    protected boolean initializesOnRegister() {
        return false;
    }

    public final String getAppPackage() {
        checkInitialized();
        return packageName;
    }

    public final String getGmpAppId() {
        checkInitialized();
        return googleAppId;
    }

    /** Drops what belongs to the previous user: the app instance id and the cached timestamp. */
    public final void reset() {
        MeasurementHub hub = (MeasurementHub) owner;
        hub.settings.instanceId.set(null);
        hub.events.setCachedInstanceId(null);
        cachedTimestamp = 0L;
        refreshTimestamp = hub.clock.millis();
    }
}
