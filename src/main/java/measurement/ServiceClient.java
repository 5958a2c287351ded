package measurement;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.AppMeasurementService;
import app.measurement.RequestInfo;
import component.MeasurementComponent;

/**
 * The connection to the device's measurement service. Tasks given to enqueue run on the worker once the
 * service is connected; until then they wait in pending and a connection is started.
 */
public final class ServiceClient extends MeasurementComponent {
    public static final String ACTION = "com.google.android.gms.measurement.START";
    public static final String SERVICE_PACKAGE = "com.google.android.gms";
    /** Device services from this version on take metadata changes without the per-app metadata call. */
    public static final int CURRENT_SERVICE_VERSION = 241200;

    public AppMeasurementService service;
    public final ServiceConnectionHandler connection = new ServiceConnectionHandler(this);
    public final List<Runnable> pending = new ArrayList<>();
    public boolean connecting;
    public boolean bound;
    public long lastActivity;

    public ServiceClient(MeasurementHub hub) {
        super(hub);
    }

    public final void enqueue(Runnable task) {
        checkOnWorkerThread();
        if (service != null) {
            task.run();
            return;
        }
        pending.add(task);
        connect();
    }

    private void connect() {
        if (connecting) {
            return;
        }
        connecting = true;
        Context context = ((MeasurementHub) owner).context;
        Intent intent = new Intent(ACTION).setPackage(SERVICE_PACKAGE);
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            bound = true;
        } else {
            connecting = false;
            getLog().error.log("Unable to bind to the measurement service");
        }
    }

    /** Called on the worker when a connection arrives; a null service leaves the tasks queued. */
    public final void onConnected(AppMeasurementService connected) {
        checkOnWorkerThread();
        connecting = false;
        if (connected == null) {
            return;
        }
        service = connected;
        getLog().verbose.log("Connected to the measurement service");
        markActivity();
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (RuntimeException e) {
                getLog().error.log(e, "Task exception while flushing queue");
            }
        }
    }

    public final void reconnect() {
        checkOnWorkerThread();
        checkInitialized();
        if (service == null) {
            connect();
        }
    }

    public final void disconnect() {
        checkOnWorkerThread();
        checkInitialized();
        if (bound) {
            ((MeasurementHub) owner).context.unbindService(connection);
            bound = false;
        }
        connecting = false;
        service = null;
    }

    public final boolean isServiceAvailable() {
        checkOnWorkerThread();
        return service != null;
    }

    /** A connected service older than CURRENT_SERVICE_VERSION, which is told metadata changes per app. */
    public final boolean isLegacyAvailable() {
        checkOnWorkerThread();
        return service != null && getUtils().gmsVersion() < CURRENT_SERVICE_VERSION;
    }

    public final RequestInfo buildAppMetadata(boolean includeUserId) {
        checkOnWorkerThread();
        Identity identity = ((MeasurementHub) owner).getIdentity();
        identity.checkInitialized();
        MeasurementSettings settings = getSettings();
        RequestInfo info = new RequestInfo();
        info.appId = identity.getAppPackage();
        info.gmpAppId = identity.getGmpAppId();
        info.admobAppId = identity.admobAppId;
        info.appVersion = identity.versionName;
        info.versionCode = identity.versionCode;
        info.consentSettings = settings.getConsent().serialize();
        info.dmaConsent = settings.getPrefs().getString("dma_consent_settings", null);
        info.instanceId = settings.instanceId.get();
        info.userId = includeUserId ? identity.userId : null;
        return info;
    }

    public final void markActivity() {
        checkOnWorkerThread();
        lastActivity = ((MeasurementHub) owner).clock.millis();
    }

    /** Asks the service for the app instance id; the answer goes to result and the stored instance id. */
    public final void requestInstanceId(AtomicReference result) {
        checkOnWorkerThread();
        checkInitialized();
        ServiceRunnable task = new ServiceRunnable(1);
        task.client = this;
        task.result = result;
        enqueue(task);
    }
}
