package measurement;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.measurement.AttributeRecord;
import app.measurement.EventPayload;
import component.MeasurementComponent;
import measurement.tasks.DispatchTask;

/**
 * The app's measurement state, changed on the worker: consent, user properties, whether collection runs,
 * queued uploads, the TCF data and the trigger URI fetches.
 */
public final class EventLogger extends MeasurementComponent {
    public TcfListener tcfListener;
    public DelayedRunnable tcfTask;
    public DelayedRunnable triggerFetchTask;
    public final CampaignTracker campaignTracker;
    public hooks.EventHook interceptor;
    /** The consent last applied. */
    public ConsentState consent;
    public boolean collectionActive;
    public String cachedInstanceId;
    public final Map<String, AttributeRecord> userProperties = new HashMap<>();
    /** The IABTCF_ values found by the last readTcf. */
    public Map<String, Object> tcfValues = new HashMap<>();
    private final List<UploadRecord> pendingUploads = new ArrayList<>();

    public EventLogger(MeasurementHub hub) {
        super(hub);
        this.campaignTracker = new CampaignTracker(hub);
    }

    /** Stores the consent when its source may override the stored one; now runs it here, else on the worker later. */
    public final void setConsent(ConsentState state, boolean now) {
        if (now) {
            storeConsent(state);
        } else {
            getScheduler().execute(() -> storeConsent(state));
        }
    }

    private void storeConsent(ConsentState state) {
        checkOnWorkerThread();
        SharedPreferences prefs = getSettings().getPrefs();
        if (!ConsentState.canOverride(state.source, prefs.getInt("consent_source", 100))) {
            getLog().info.log(state.source, "Lower precedence consent source ignored, proposed source");
            return;
        }
        prefs.edit().putString("consent_settings", state.serialize()).putInt("consent_source", state.source).apply();
        getLog().verbose.log(state, "Setting storage consent");
    }

    /** Analytics storage denied stops collection and drops the cached instance id. */
    public final void applyConsent(ConsentState state) {
        checkOnWorkerThread();
        consent = state;
        if (!state.isGranted(ConsentType.ANALYTICS_STORAGE)) {
            collectionActive = false;
            cachedInstanceId = null;
            getLog().verbose.log("Analytics storage consent denied, collection stopped");
        }
    }

    /** Applies the DMA consent as DispatchTask kind 14 does; now runs it here, else on the worker later. */
    public final void setDmaConsent(DmaConsent dma, boolean now) {
        DispatchTask task = new DispatchTask(dma, 14, this);
        if (now) {
            task.run();
        } else {
            getScheduler().execute(task);
        }
    }

    /**
     * Keeps the property (a null value removes it). Names set by the app are validated; allow_personalized_ads
     * is also kept, inverted, as the non-personalized ads preference.
     */
    public final void setUserProperty(Object origin, String name, String value, boolean validate, long timestamp) {
        checkOnWorkerThread();
        if (validate && !getUtils().isValidName("user property", name)) {
            getLog().error.log(name, "Invalid user property name");
            return;
        }
        String propertyOrigin = origin == null ? ((MeasurementHub) owner).origin : origin.toString();
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, new AttributeRecord(timestamp, value, name, propertyOrigin));
        }
        if ("allow_personalized_ads".equals(name)) {
            getSettings().npaValue.set(value == null ? null : String.valueOf("false".equalsIgnoreCase(value)));
        }
        getLog().verbose.log(name, value, "Setting user property");
    }

    public final void setCachedInstanceId(String instanceId) {
        cachedInstanceId = instanceId;
    }

    /** Starts collection unless analytics storage is denied, and tells the service the app was opened. */
    public final void startCollection() {
        checkOnWorkerThread();
        if (!getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            getLog().verbose.log("Analytics storage consent denied, collection not started");
            return;
        }
        collectionActive = true;
        ServiceClient client = ((MeasurementHub) owner).getServiceClient();
        client.enqueue(() -> client.service.onAppOpen(client.buildAppMetadata(false)));
    }

    /** Stores measurement_enabled when persist is set (null removes it); collection then follows the setting. */
    public final void setMeasurementEnabled(Boolean enabled, boolean persist) {
        checkOnWorkerThread();
        getLog().verbose.log(enabled, "Setting app measurement enabled (FE)");
        if (persist) {
            SharedPreferences.Editor edit = getSettings().getPrefs().edit();
            if (enabled == null) {
                edit.remove("measurement_enabled");
            } else {
                edit.putBoolean("measurement_enabled", enabled);
            }
            edit.apply();
        }
        if (!Boolean.FALSE.equals(enabled) && ((MeasurementHub) owner).isCollectionEnabled()) {
            startCollection();
        } else {
            collectionActive = false;
            getLog().verbose.log("Collection stopped");
        }
    }

    /** Reads the IABTCF_ values a consent platform keeps in the app's default preferences. */
    public final void readTcf() {
        checkOnWorkerThread();
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, ?> entry : getSettings().getDefaultPrefs().getAll().entrySet()) {
            if (entry.getKey().startsWith("IABTCF_")) {
                found.put(entry.getKey(), entry.getValue());
            }
        }
        tcfValues = found;
        getLog().debug.log(found.size(), "TCF values read, count");
    }

    /**
     * Asks the measurement service for the trigger URIs and keeps them in the trigger registry. Callable from
     * any thread: the request is made on the worker.
     */
    public final void fetchTriggerUris() {
        getScheduler().execute(() -> {
            MeasurementHub hub = (MeasurementHub) owner;
            ServiceClient client = hub.getServiceClient();
            Bundle query = new Bundle();
            query.putString("query", "trigger_uris");
            client.enqueue(() -> {
                List results = client.service.queryEventBundles(query, client.buildAppMetadata(false));
                int count = 0;
                if (results != null) {
                    for (Object result : results) {
                        String uri = ((Bundle) result).getString("trigger_uri");
                        if (uri != null) {
                            hub.getTriggerRegistry().triggerUris.add(Uri.parse(uri));
                            count++;
                        }
                    }
                }
                getLog().verbose.log(count, "Trigger URIs fetched");
            });
        });
    }

    /** The records waiting to be uploaded. */
    public final List<UploadRecord> pendingUploads() {
        return pendingUploads;
    }

    /** Sends each queued record to the measurement service, storing its timestamp once the service has it, and empties the queue. */
    public final void uploadPending() {
        checkOnWorkerThread();
        MeasurementHub hub = (MeasurementHub) owner;
        ServiceClient client = hub.getServiceClient();
        for (UploadRecord record : pendingUploads) {
            Bundle params = new Bundle();
            params.putInt("id", record.id);
            params.putLong("timestamp", record.timestamp);
            EventPayload payload = new EventPayload("upload", params, hub.origin, record.timestamp);
            client.enqueue(() -> {
                client.service.storeEventParams(payload, client.buildAppMetadata(false));
                getSettings().setUploadTimestamp(record.id, record.timestamp);
            });
        }
        pendingUploads.clear();
    }

    public final MeasurementComponent getSessionComponent() {
        SessionTracker sessionTracker = ((MeasurementHub) owner).sessionTracker;
        MeasurementHub.requireRegistered(sessionTracker);
        return sessionTracker;
    }
}
