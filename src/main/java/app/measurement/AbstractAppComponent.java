package app.measurement;

import core.ComponentBase;

/**
 * Each store getter passes the store through AppContext.requireNonNull before returning it.
 */
public abstract class AbstractAppComponent extends ComponentBase {
    @Override
    public final void onStart() {
        AppContext context = (AppContext) this.component;
        LifecycleHelper lifecycleHelper = context.lifecycle;
        // The lifecycle helper is checked with requireInitialized before onStart is forwarded to
        // it.
        AppContext.requireInitialized(lifecycleHelper);
        lifecycleHelper.onStart();
    }

    public final EventStore getEventStore() {
        EventStore eventStore = ((AppContext) this.component).eventStore;
        AppContext.requireNonNull(eventStore);
        return eventStore;
    }

    public final ConfigStore getConfigStore() {
        ConfigStore configStore = ((AppContext) this.component).configStore;
        AppContext.requireNonNull(configStore);
        return configStore;
    }

    public final ClientStore getClientStore() {
        ClientStore clientStore = ((AppContext) this.component).clientStore;
        AppContext.requireNonNull(clientStore);
        return clientStore;
    }

    public AbstractAppComponent(AppContext context) {
        super(context);
    }
}
