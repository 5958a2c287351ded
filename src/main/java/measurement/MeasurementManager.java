package measurement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.measurement.RequestInfo;

/**
 * Keeps, for a started hub, the metadata of the apps it measures (by app id) and their user
 * properties (per app, by name), and runs the tasks queued for it on the hub's worker.
 */
public final class MeasurementManager {
    public final MeasurementHub hub;
    public final Map<String, RequestInfo> apps = new HashMap<>();
    public final Map<String, Map<String, Object>> properties = new HashMap<>();
    public List<Runnable> pendingTasks;

    public MeasurementManager(MeasurementHub hub) {
        this.hub = hub;
    }

    /** The manager works only once its hub has started. */
    public final void ensureStarted() {
        hub.ensureStarted();
    }

    public final MeasurementScheduler getScheduler() {
        return hub.scheduler;
    }

    public final RequestInfo getAppMetadata(String appId) {
        return apps.get(appId);
    }

    public final void storeProperty(PropertyRecord record, RequestInfo metadata) {
        properties.computeIfAbsent(metadata.appId, id -> new HashMap<>()).put(record.name, record.value.get());
    }

    public final void removeProperty(PropertyRecord record, RequestInfo metadata) {
        Map<String, Object> stored = properties.get(metadata.appId);
        if (stored != null) {
            stored.remove(record.name);
        }
    }

    /** Runs the queued tasks in order, including any queued while they run, leaving the queue empty. */
    public final void runPendingTasks() {
        getScheduler().checkOnWorkerThread();
        if (pendingTasks == null) {
            return;
        }
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }
}
