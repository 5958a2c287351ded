/*
 * Gives component subclasses typed access to the MeasurementHub that owns them: onStart forwards
 * to the hub's lifecycle helper, and the getters return the hub's event logger, config and service
 * client. Every method casts owner to MeasurementHub, so a differently typed owner makes any call
 * fail with ClassCastException.
 */
package app.measurement;

import component.MeasurementComponent;
import measurement.EventLogger;
import measurement.MeasurementConfig;
import measurement.MeasurementHub;
import measurement.ServiceClient;

/**
 * Each store getter passes the store through MeasurementHub.requireRegistered before returning it.
 */
public abstract class AbstractAppComponent extends MeasurementComponent {
    @Override
    public final void onStart() {
        MeasurementHub hub = (MeasurementHub) this.owner;
        LifecycleHelper lifecycleHelper = hub.lifecycle;
        // The initialization check runs before the helper's onStart, and onStart is final, so
        // subclasses cannot reorder or skip these two steps.
        MeasurementHub.requireInitialized(lifecycleHelper);
        lifecycleHelper.onStart();
    }

    public final EventLogger getEventStore() {
        EventLogger eventStore = ((MeasurementHub) this.owner).events;
        MeasurementHub.requireRegistered(eventStore);
        return eventStore;
    }

    public final MeasurementConfig getConfigStore() {
        MeasurementConfig configStore = ((MeasurementHub) this.owner).config;
        MeasurementHub.requireRegistered(configStore);
        return configStore;
    }

    public final ServiceClient getClientStore() {
        ServiceClient clientStore = ((MeasurementHub) this.owner).serviceClient;
        MeasurementHub.requireRegistered(clientStore);
        return clientStore;
    }

    public AbstractAppComponent(MeasurementHub hub) {
        super(hub);
    }
}
