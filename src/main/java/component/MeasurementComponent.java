package component;

import measurement.MeasurementHub;
import measurement.MeasurementLog;
import measurement.MeasurementScheduler;
import measurement.MeasurementSettings;
import measurement.MeasurementUtils;

/**
 * A part of a MeasurementHub. Creating one adds it to the hub's expected count; initializing it adds
 * it to the initialized count, which startup compares.
 */
public abstract class MeasurementComponent {
    public final Object owner;
    public boolean registered;
    public boolean initialized;

    public MeasurementComponent(MeasurementHub hub) {
        this.owner = hub;
        hub.expectedComponents++;
    }

    /**
     * Registers the component with its hub. Components that need no later step are initialized here
     * too; the others are initialized by startup.
     */
    public final void initialize() {
        if (registered) {
            throw new IllegalStateException("Can't initialize twice");
        }
        registered = true;
        if (initializesOnRegister()) {
            ((MeasurementHub) owner).initializedComponents.incrementAndGet();
            initialized = true;
        }
    }

    protected boolean initializesOnRegister() {
        return true;
    }

    /** A component may only be started once it is initialized. */
    public void onStart() {
        checkInitialized();
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void checkOnWorkerThread() {
        getScheduler().checkOnWorkerThread();
    }

    public final MeasurementScheduler getScheduler() {
        return ((MeasurementHub) owner).scheduler;
    }

    public final MeasurementLog getLog() {
        return ((MeasurementHub) owner).log;
    }

    public final MeasurementSettings getSettings() {
        return ((MeasurementHub) owner).settings;
    }

    public final MeasurementUtils getUtils() {
        return ((MeasurementHub) owner).utils;
    }
}
