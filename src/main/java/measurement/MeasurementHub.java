/*
 * Holds one app's measurement parts and decides whether collection and uploading may run. The
 * constructor builds the config, settings, utils, event logger, session tracker, lifecycle helper
 * and trigger registry, and initializes all of them except settings and utils. Device state,
 * identity, local store, service client and job helper stay null until they are assigned after
 * construction. Their getters go through requireRegistered, so calling one too early throws. The
 * started flag gates ensureStarted and ensureActive.
 */
package measurement;

import android.content.Context;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

import app.measurement.LifecycleHelper;
import component.MeasurementComponent;
import pkginfo.PackageWrappers;

/**
 * Holds the parts of app measurement for one app. The constructor creates the parts that exist from the
 * start; startup (DispatchTask kind 9, on the scheduler) creates and initializes the rest.
 */
public final class MeasurementHub implements WorkerComponent {
    public final Context context;
    public final Clock clock = Clock.systemUTC();
    /**
     * Wall-clock milliseconds from the UTC clock, taken once when the hub is built.
     */
    public final long firstOpenTime;
    public String origin;
    public String appIdOverride;
    public String packageOverride;
    public int expectedComponents;
    public final AtomicInteger initializedComponents = new AtomicInteger();
    public boolean started;
    public final MeasurementScheduler scheduler = new MeasurementScheduler();
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementConfig config;
    public final MeasurementSettings settings;
    public final MeasurementUtils utils;
    public final EventLogger events;
    public final SessionTracker sessionTracker;
    public final LifecycleHelper lifecycle;
    public final TriggerRegistry triggerRegistry;
    public DeviceState deviceState;
    public Identity identity;
    public LocalStore localStore;
    public ServiceClient serviceClient;
    public JobHelper jobHelper;

    public MeasurementHub(Context context, InitConfig initConfig) {
        this.context = context;
        this.firstOpenTime = clock.millis();
        // A null initParams, or a null origin inside it, falls back to "app", so origin is never
        // null after construction.
        this.origin = initConfig.initParams != null && initConfig.initParams.origin != null ? initConfig.initParams.origin : "app";
        this.config = new MeasurementConfig(this);
        // Settings and utils are not initialized here, so canUpload's requireInitialized(utils)
        // throws until utils is initialized.
        config.initialize();
        this.settings = new MeasurementSettings(this);
        this.utils = new MeasurementUtils(this);
        this.events = new EventLogger(this);
        events.initialize();
        this.sessionTracker = new SessionTracker(this);
        sessionTracker.initialize();
        this.lifecycle = new LifecycleHelper(this);
        lifecycle.initialize();
        this.triggerRegistry = new TriggerRegistry(this);
        triggerRegistry.initialize();
    }

    public static void requireComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Throws "Component not created" for null before it checks registration, so a part that is
     * still unassigned fails with that message.
     */
    public static void requireRegistered(MeasurementComponent component) {
        requireComponent(component);
        if (!component.registered) {
            throw new IllegalStateException("Component not registered: " + component.getClass().getSimpleName());
        }
    }

    public static void requireInitialized(MeasurementComponent component) {
        requireComponent(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass().getSimpleName());
        }
    }

    /**
     * 0 when collection is enabled; 1 deactivated via the manifest; 3 disabled by
     * setAnalyticsCollectionEnabled(false); 4 disabled via the manifest. A stored true wins over 4.
     */
    public final int getCollectionState() {
        // The checks run in precedence order: manifest deactivation wins over everything, then any
        // stored measurement_enabled, then the manifest enabled flag. For example, manifest
        // collection_enabled false with a stored true returns 0.
        if (Boolean.TRUE.equals(config.getMetadataBoolean("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        if (settings.getPrefs().contains("measurement_enabled")) {
            // The true default is never used, because contains has just confirmed that the key
            // exists.
            return settings.getPrefs().getBoolean("measurement_enabled", true) ? 0 : 3;
        }
        if (Boolean.FALSE.equals(config.getMetadataBoolean("firebase_analytics_collection_enabled"))) {
            return 4;
        }
        return 0;
    }

    public final boolean isCollectionEnabled() {
        return getCollectionState() == 0;
    }

    /** Uploading needs both network permissions and, unless skipped, the SDK's receiver and service. */
    public final boolean canUpload() {
        MeasurementHub.requireInitialized(utils);
        // Both network permissions are required; lacking either returns false before any component
        // lookup.
        if (!utils.hasPermission("android.permission.INTERNET") || !utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        // Instant apps, and devices whose skip_component_check system property is set, bypass the
        // receiver and service checks. The flag is read with a null app id, so it comes from the
        // system property rather than the manifest.
        return PackageWrappers.of(context).isInstantApp() || config.skipsComponentCheck()
                || (MeasurementUtils.isReceiverEnabled(context) && MeasurementUtils.isServiceEnabled(context));
    }

    public final void ensureStarted() {
        if (!started) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }

    @Override
    public final void ensureActive() {
        ensureStarted();
    }

    @Override
    public final MeasurementScheduler getScheduler() {
        return scheduler;
    }

    public final TriggerRegistry getTriggerRegistry() {
        requireRegistered(triggerRegistry);
        return triggerRegistry;
    }

    public final Identity getIdentity() {
        requireRegistered(identity);
        return identity;
    }

    public final LocalStore getLocalStore() {
        requireRegistered(localStore);
        return localStore;
    }

    public final ServiceClient getServiceClient() {
        requireRegistered(serviceClient);
        return serviceClient;
    }
}
