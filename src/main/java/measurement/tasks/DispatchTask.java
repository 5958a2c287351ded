/*
 * Runs one of about thirty small jobs behind a single Runnable. The job is chosen by an integer
 * kind fixed at construction, and it works on two untyped payloads. The jobs cover ad SDK
 * initialization and ad loading, measurement worker-thread tasks (the full measurement start-up
 * sequence, consent, session id, uploads, service connection), loader result delivery, and
 * async-result continuation and listener dispatch. run() switches on the kind and either handles
 * the case inline or calls a private helper, and each helper casts first and second to the types
 * that kind expects. A payload of the wrong type fails with ClassCastException at run time. Many
 * measurement kinds call checkOnWorkerThread, so they must be executed on the measurement worker's
 * scheduler.
 */
package measurement.tasks;

import prefstore.LongPref;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ExceptionReporters;
import com.google.android.gms.internal.ads.InitListener;
import com.google.android.gms.internal.ads.InitThreadFlags;
import com.google.android.gms.internal.ads.LatencyReport;
import com.google.android.gms.internal.ads.LogLevel;
import com.google.android.gms.internal.ads.SettingsMonitor;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.FeatureChecks;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import common.InitCallback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ConsentStatus;
import measurement.InitConfig;
import measurement.EventLogger;
import measurement.MeasurementUtils;
import measurement.TcfListener;
import measurement.DelayedRunnable;
import measurement.JobHelper;
import measurement.ScreenInfo;
import measurement.MeasurementLog;
import measurement.AppIdToken;
import measurement.ServiceClient;
import measurement.ServiceRunnable;
import measurement.MeasurementSettings;
import measurement.ReferrerConnection;
import measurement.ReferrerClient;
import measurement.ServiceTask;
import measurement.ServiceConnectionHandler;
import measurement.MeasurementScheduler;
import measurement.JobServiceCallback;
import measurement.Hubs;
import measurement.SessionTracker;
import measurement.BackgroundRunnable;
import measurement.MeasurementHub;
import measurement.UploadRecord;
import measurement.CampaignTracker;
import measurement.ManagerService;
import measurement.WorkerComponent;
import measurement.ConsentType;
import measurement.ConsentState;
import measurement.MeasurementManager;

import adsclient.AdRequestData;
import adsclient.InitRunnable;
import adsclient.AdsSettings;
import adsclient.RequestConfigParcel;
import adsclient.AdRequestParcels;

import app.measurement.AppMeasurementService;
import app.measurement.RequestInfo;

/** Runnable that performs one of several tasks, selected by {@link #kind}, on its two payload objects. */
public final class DispatchTask implements Runnable {
    /**
     * Kinds 0 to 28 have explicit cases in run(). Any other value falls to the default branch,
     * which treats second as a listener entry and first as a completed async result.
     */
    public final int kind;
    /**
     * Payload whose type depends on kind. It is cast in run() or in the helper, and every branch
     * reads first or second, so it must be set before run().
     */
    public Object first;
    /**
     * Second payload, with the same typing rule as first. For the async kinds it is usually the
     * listener or listener entry, and for measurement kinds it is often the logger or hub.
     */
    public Object second;

    /**
     * General constructor: stores the payloads in the order given.
     */
    public DispatchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves both payloads null. Because they are public and non-final, a caller using this form
     * must assign first and second before the task runs.
     */
    public DispatchTask(int kind) {
        this.kind = kind;
    }

    // The arguments arrive in swapped order: the first one is stored in second.
    public DispatchTask(Object second, Object first, int kind, boolean flag) {
        // The assignment order mirrors the swapped parameters, so a caller passing (a, b) gets
        // second == a and first == b.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Builds the kind 8 task: the referrer service goes into first and the connection into second,
     * matching the casts in that case of run().
     */
    public DispatchTask(ReferrerConnection connection, com.google.android.gms.internal.measurement.ReferrerService referrerService, ReferrerConnection unused) {
        this.kind = 8;
        this.first = referrerService;
        this.second = connection;
    }

    /**
     * Runs a script in the web view stored in first, with the source text in second. Support for
     * evaluateJavascript is probed once per process by evaluating an empty function; an
     * IllegalStateException marks it unsupported. The answer is cached in a static Boolean, and
     * later calls use either evaluateJavascript or the "javascript:" URL fallback.
     */
    private final void evaluateWebScript() {
        // first must be a ScriptWebView, not just any WebView, or the cast fails.
        WebView webView = (ScriptWebView) this.first;
        String js = (String) this.second;
        boolean isJsSupported;
        // Holding the class lock makes concurrent first calls probe only once and all read the
        // same cached result.
        synchronized (ScriptSupport.class) {
            if (ScriptSupport.evaluateSupported == null) {
                try {
                    webView.evaluateJavascript("(function(){})()", null);
                    ScriptSupport.evaluateSupported = Boolean.TRUE;
                } catch (IllegalStateException e) {
                    ScriptSupport.evaluateSupported = Boolean.FALSE;
                }
            }
            isJsSupported = ScriptSupport.evaluateSupported.booleanValue();
        }
        if (isJsSupported) {
            webView.evaluateJavascript(js, null);
        } else {
            // Fallback path: the script runs as a "javascript:" URL, with no result callback.
            webView.loadUrl("javascript:".concat(js));
        }
    }

    /**
     * Starts mobile ads initialization, using first as the Context and second as the callback.
     * Under settings.lock, a call arriving while initialization is in progress only queues its
     * callback, and a call after completion gets the status at once. Otherwise this call marks
     * initialization started, becomes the initializer and queues its own callback. The initializer
     * connects the service, installs the listener and adapter creator, pushes the request
     * configuration, loads flags and picks the thread that runs the rest.
     */
    private final void initializeAds() {
        Context context = (Context) this.first;
        InitCallback callback = (InitCallback) this.second;
        AdsSettings settings = AdsSettings.getInstance();
        synchronized (settings.lock) {
            if (settings.initializing) {
                settings.callbacks.add(callback);
                return;
            }
            if (settings.initialized) {
                callback.onInitialized(settings.getStatus());
                return;
            }
            settings.initializing = true;
            settings.callbacks.add(callback);
        }
        // The null check runs after the initializing flag is set. Because of that, it has to take
        // the lock again to undo its own changes before throwing.
        if (context == null) {
            // The rejected call must not leave initialization started for later callers.
            synchronized (settings.lock) {
                settings.initializing = false;
                settings.callbacks.remove(callback);
            }
            // The IllegalArgumentException leaves run() and reaches whoever executes this task.
            throw new IllegalArgumentException("Context cannot be null.");
        }
        // settingsLock is held across connection, configuration and thread selection, so the
        // service fields are not touched concurrently from here.
        synchronized (settings.settingsLock) {
            try {
                settings.connect(context);
                settings.service.setInitListener(new InitListener(settings, 1));
                settings.service.setAdapterCreator(new AdapterCreator());
                final ads.RequestConfig config = settings.requestConfig;
                // The configuration parcel is sent only when at least one of the two tags differs
                // from -1. When both are -1, nothing is pushed.
                if (config.childDirectedTag != -1 || config.underAgeTag != -1) {
                    try {
                        settings.service.setRequestConfiguration(new RequestConfigParcel(config));
                    } catch (RemoteException e) {
                        adsutil.AdLog.warn("Unable to set request configuration parcel.", e);
                    }
                }
            } catch (RemoteException e2) {
                adsutil.AdLog.error("MobileAdsSettingManager initialization failed", e2);
            }

            // Flags are loaded before the two thread flags below are read, so the choice reflects
            // the current context's values.
            AdFlags.load(context);
            // Thread choice is checked in order: the background executor, then the secondary
            // executor. Both require offCallingThread. If neither applies, initialization runs
            // synchronously inside run().
            if (InitThreadFlags.background.get()
                    && AdFlags.offCallingThread.get()) {
                adsutil.AdLog.info("Initializing on bg thread");
                adsutil.AdExecutors.background.execute(
                        new InitRunnable(settings, context, 0));
            } else if (InitThreadFlags.secondary.get()
                    && AdFlags.offCallingThread.get()) {
                adsutil.AdExecutors.secondary.execute(
                        new InitRunnable(settings, context, 1));
            } else {
                adsutil.AdLog.info("Initializing on calling thread");
                settings.runInitialization(context);
            }
        }
    }

    /**
     * Queues upload records from the list in second onto the logger in first, then triggers an
     * upload. The whole body runs only on API 30 (R) and later; on earlier releases nothing is
     * queued and uploadPending is not called.
     */
    private final void reconcileUploads() {
        EventLogger logger = (EventLogger) this.first;
        // Must run on the measurement worker, because the logger's pending queue and settings are
        // touched below.
        logger.checkOnWorkerThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SparseArray timestamps = logger.getSettings().getUploadTimestamps();
            Iterator it = ((List) this.second).iterator();
            while (it.hasNext()) {
                UploadRecord record = (UploadRecord) it.next();
                // A record is kept when its id has no stored timestamp or the stored one is older.
                // Example: stored 100 for id 5 and record timestamp 150 means queued; a record
                // timestamp of 100 or less is skipped.
                if (!timestamps.contains(record.id) || ((Long) timestamps.get(record.id)).longValue() < record.timestamp) {
                    logger.pendingUploads().add(record);
                }
            }
            logger.uploadPending();
        }
    }

    /**
     * Answers a session id request, with second as the EventLogger and first as the
     * BundleReceiver. An id is returned only when analytics storage consent is granted, the
     * session has not expired at the current wall-clock time, and the stored id is nonzero. In
     * every other case the receiver is sent null, so the requester still gets a reply.
     */
    private final void fetchSessionId() {
        EventLogger logger = (EventLogger) this.second;
        component.MeasurementComponent session = logger.getSessionComponent();
        Long sessionId;
        if (!session.getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            session.getLog().notice.log("Analytics storage consent denied; will not get session id");
            sessionId = null;
        } else {
            MeasurementSettings sessionSettings = session.getSettings();
            ((MeasurementHub) session.owner).clock.getClass();
            // A stored id of 0 is treated as no session. Example: an unexpired session with id 0
            // yields null.
            if (!sessionSettings.isSessionExpired(System.currentTimeMillis()) && session.getSettings().sessionId.get() != 0L) {
                sessionId = session.getSettings().sessionId.get();
            } else {
                sessionId = null;
            }
        }
        MeasurementHub hub = (MeasurementHub) logger.owner;
        BundleReceiver receiver = (BundleReceiver) this.first;
        if (sessionId != null) {
            MeasurementUtils utils = hub.utils;
            MeasurementHub.requireInitialized(utils);
            utils.returnLong(receiver, sessionId);
            return;
        }
        // The null reply is the "no session id" answer. A binder failure while sending it is
        // logged rather than thrown.
        try {
            receiver.send(null);
        } catch (RemoteException e) {
            MeasurementLog log = hub.log;
            MeasurementHub.requireComponent(log);
            log.error.log(e, "getSessionId failed with exception");
        }
    }

    /**
     * Applies a DMA consent change, with the proposed value in first and the logger in second. The
     * stored value is parsed from the "dma_consent_settings" preference, and
     * ConsentState.canOverride compares the two sources. An accepted value is persisted and the
     * measurement service is told. A rejected value is only logged with its source.
     */
    private final void applyDmaConsent() {
        component.MeasurementComponent logger = (EventLogger) this.second;
        MeasurementSettings settings = logger.getSettings();
        settings.checkOnWorkerThread();
        settings.checkOnWorkerThread();
        measurement.DmaConsent stored = measurement.DmaConsent.parse(settings.getPrefs().getString("dma_consent_settings", null));
        measurement.DmaConsent proposed = (measurement.DmaConsent) this.first;
        int storedSource = stored.source;
        int proposedSource = proposed.source;
        // The proposed source is passed first and the stored source second. The call decides
        // whether the new source may replace the old one.
        if (ConsentState.canOverride(proposedSource, storedSource)) {
            SharedPreferences.Editor edit = settings.getPrefs().edit();
            edit.putString("dma_consent_settings", proposed.serialized);
            // apply() writes asynchronously, but the in-memory preferences see the new string
            // immediately for later reads on this worker.
            edit.apply();
            logger.getLog().verbose.log(proposed, "Setting DMA consent(FE)");
            MeasurementHub hub = (MeasurementHub) logger.owner;
            ServiceClient client = Hubs.serviceClient(hub);
            // When the service is unavailable, or its version is at least CURRENT_SERVICE_VERSION,
            // a generic ServiceRunnable(0) is queued. Otherwise the legacy path below is taken.
            if (!client.isServiceAvailable() || client.getUtils().gmsVersion() >= ServiceClient.CURRENT_SERVICE_VERSION) {
                ServiceClient target = Hubs.serviceClient(hub);
                ServiceRunnable runnable = new ServiceRunnable(0);
                runnable.client = target;
                target.enqueue(runnable);
                return;
            }
            ServiceClient legacyClient = Hubs.serviceClient(hub);
            // The legacy path sends app metadata in a kind 4 ServiceTask, and only if the legacy
            // service is available. If it is not, nothing is sent.
            if (legacyClient.isLegacyAvailable()) {
                RequestInfo metadata = legacyClient.buildAppMetadata(false);
                legacyClient.enqueue(new ServiceTask(legacyClient, metadata, 4));
            }
            return;
        }
        MeasurementLog log = logger.getLog();
        log.info.log(proposedSource, "Lower precedence consent source ignored, proposed source");
    }

    /**
     * Reports the current screen to the measurement service, using first as ScreenInfo and second
     * as ServiceClient. A null screen sends id 0 with null name and class. markActivity is reached
     * only after a successful binder call.
     */
    private final void sendCurrentScreen() {
        ServiceClient client = (ServiceClient) this.second;
        AppMeasurementService service = client.service;
        // With no bound service, the screen update is logged as failed and dropped, not queued.
        if (service == null) {
            client.getLog().error.log("Failed to send current screen to service");
            return;
        }
        try {
            ScreenInfo screen = (ScreenInfo) this.first;
            if (screen == null) {
                service.logEventRecord(0L, null, null, ((MeasurementHub) client.owner).context.getPackageName());
            } else {
                service.logEventRecord(screen.screenId, screen.screenName, screen.screenClass, ((MeasurementHub) client.owner).context.getPackageName());
            }
            client.markActivity();
        } catch (RemoteException e) {
            client.getLog().error.log(e, "Failed to send current screen to the service");
        }
    }

    /**
     * Installs an event interceptor on the logger owned by the service in second, using the hook
     * in first. Setting the same hook again is allowed. Any different hook, including null, is
     * accepted only while no interceptor is set; otherwise requireState fails with
     * "EventInterceptor already set.".
     */
    private final void setEventInterceptor() {
        EventLogger logger = ((AppMeasurementDynamiteService) this.second).hub.events;
        MeasurementHub.requireRegistered(logger);
        hooks.EventHook hook = (hooks.EventHook) this.first;
        logger.checkOnWorkerThread();
        logger.checkInitialized();
        hooks.EventHook current = logger.interceptor;
        if (hook != current) {
            checks.Checks.requireState("EventInterceptor already set.", current == null);
        }
        logger.interceptor = hook;
    }

    /**
     * Handles a service disconnect, with second as the connection handler and first as the
     * component name. Only the first notification while a service is bound clears it and
     * reconnects. Repeated notifications find service already null and do nothing.
     */
    private final void onServiceDisconnected() {
        ServiceConnectionHandler handler = (ServiceConnectionHandler) this.second;
        ServiceClient client = handler.client;
        client.checkOnWorkerThread();
        if (client.service != null) {
            client.service = null;
            client.getLog().verbose.log((ComponentName) this.first, "Disconnected from device MeasurementService");
            client.checkOnWorkerThread();
            client.reconnect();
        }
    }

    /**
     * Finishes the upload job. The service held in first is cast to the job callback, and the
     * JobParameters in second are passed to finishJob.
     */
    private final void onUploadJobFinished() {
        Log.v("FA", "AppMeasurementJobService processed last Scion upload request.");
        JobServiceCallback callback = (JobServiceCallback) ((jobs.ServiceHolder) this.first).service;
        callback.finishJob((JobParameters) this.second);
    }

    /**
     * Adds the Runnable in second to the manager's pending list and drains it. The manager is
     * started and the worker thread checked before the list is touched. The list is created
     * lazily, so the first queued task also allocates it.
     */
    private final void queueRunnable() {
        MeasurementManager manager = (MeasurementManager) this.first;
        manager.ensureStarted();
        manager.getScheduler().checkOnWorkerThread();
        if (manager.pendingTasks == null) {
            manager.pendingTasks = new ArrayList();
        }
        manager.pendingTasks.add((Runnable) this.second);
        manager.runPendingTasks();
    }

    /**
     * Logs and then hands the work spec in first to the scheduler of the delay tracker in second.
     */
    private final void scheduleWork() {
        worklog.WorkLogger logger = worklog.WorkLogger.get();
        String tag = workdelay.DelayTracker.TAG;
        workspec.WorkSpecRef spec = (workspec.WorkSpecRef) this.first;
        logger.debug(tag, text.Strings.concat("Scheduling work ", spec.id));
        ((workdelay.DelayTracker) this.second).scheduler.schedule(spec);
    }

    /**
     * Reports elapsed time under "cld_r" for the report in first. second must hold an earlier
     * SystemClock.elapsedRealtime() value. Example: start 10000 and now 10250 reports 250 ms.
     */
    private final void reportCldDelay() {
        // getClass() dereferences the runtime clock, so a missing clock fails before the time is
        // read.
        adsruntime.AdsRuntime.instance.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long longValue = elapsedRealtime - ((Long) this.second).longValue();
        adsreport.LatencyReporter.report((LatencyReport) this.first, "cld_r", longValue);
    }

    /**
     * Delivers a load result, with first as the data and second as the LoadTask, to the owning
     * loader. A cancelled or superseded task only releases the loader's cancelling slot, if it
     * holds it, and runs pending work; its data is dropped. The current task clears currentTask
     * and publishes data, unless the loader is abandoned.
     */
    private final void postLiveDataValue() {
        loader.LoadTask task = (loader.LoadTask) this.second;
        Object data = this.first;
        if (task.cancelled.get()) {
            loaderimpl.TaskLoader owner = task.owner;
            // Only the task recorded as cancelling may clear that slot and start pending work. Any
            // other cancelled task is ignored.
            if (owner.cancellingTask == task) {
                SystemClock.uptimeMillis();
                owner.cancellingTask = null;
                owner.executePending();
            }
        } else {
            loaderimpl.TaskLoader owner = task.owner;
            if (owner.currentTask != task) {
                if (owner.cancellingTask == task) {
                    SystemClock.uptimeMillis();
                    owner.cancellingTask = null;
                    owner.executePending();
                }
            } else if (!owner.abandoned) {
                SystemClock.uptimeMillis();
                owner.currentTask = null;
                androidx.lifecycle.MutableLiveData liveResult = owner.liveResult;
                if (liveResult != null) {
                    // LiveData.setValue is allowed only on the main thread. From any other thread,
                    // postValue hands the value over to it.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        liveResult.setValue(data);
                    } else {
                        liveResult.postValue(data);
                    }
                }
            }
        }
        // The task state is set to FINISHED on every path, including when data is dropped.
        task.state = loader.LoadTask.FINISHED;
    }

    /**
     * Unwraps the wrapped object in second to a View and adds it to the container of the host in
     * first. getClass() makes a null host fail before unwrapping.
     */
    private final void addViewToContainer() {
        adsclient.AdContainerHost host = (adsclient.AdContainerHost) this.first;
        host.getClass();
        View unwrap = (View) dynamic.Wrapping.unwrap((dynamic.WrappedObject) this.second);
        host.container.addView(unwrap);
    }

    /**
     * Completes the listener's result from a continuation that returns a plain value. A cancelled
     * source cancels the result without running the continuation. An ExecutionFailure that wraps
     * an Exception is unwrapped, so a wrapped IOException fails the result with that IOException.
     * A wrapped Error, or none, fails it with the ExecutionFailure itself. Any other Exception
     * fails it directly, and a returned value completes it.
     */
    private final void resolveTaskResult() {
        if (((async.AsyncResultImpl) this.first).canceled) {
            ((async.ContinuationListener) this.second).result.cancel();
            return;
        }
        Object data;
        try {
            data = ((async.ContinuationListener) this.second).continuation.then((async.AsyncResult) this.first);
        } catch (async.ExecutionFailure e) {
            if (e.getCause() instanceof Exception) {
                ((async.ContinuationListener) this.second).result.setException((Exception) e.getCause());
                return;
            }
            ((async.ContinuationListener) this.second).result.setException(e);
            return;
        } catch (Exception e2) {
            ((async.ContinuationListener) this.second).result.setException(e2);
            return;
        }
        ((async.ContinuationListener) this.second).result.setResult(data);
    }

    /**
     * Chains the listener's result to an async result returned by the continuation. Exceptions are
     * mapped as in resolveTaskResult. A null return is reported through onFailure as a
     * NullPointerException. Otherwise the listener is attached to the returned result for success,
     * failure and cancellation, all on the inline executor, so callbacks run on whichever thread
     * completes it.
     */
    private final void continueWithTask() {
        async.ContinuationListener listener = (async.ContinuationListener) this.second;
        async.AsyncResult then;
        try {
            then = (async.AsyncResult) listener.continuation.then((async.AsyncResult) this.first);
        } catch (async.ExecutionFailure e) {
            if (e.getCause() instanceof Exception) {
                listener.result.setException((Exception) e.getCause());
                return;
            }
            listener.result.setException(e);
            return;
        } catch (Exception e2) {
            listener.result.setException(e2);
            return;
        }
        if (then == null) {
            listener.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        executors.InlineExecutor executor = async.AsyncExecutors.INLINE;
        then.addSuccessListener(executor, listener);
        then.addFailureListener(executor, listener);
        // The returned result must be an AsyncResultImpl, or the cast fails. The cancel listener
        // is added straight to its queue, and flush() is called after the entry is added.
        async.AsyncResultImpl impl = (async.AsyncResultImpl) then;
        async.ListenerEntry entry = new async.ListenerEntry(executor, (async.CancelListener) listener);
        impl.listenerQueue.add(entry);
        impl.flush();
    }

    /**
     * Calls the completion listener with the result in first while holding the entry's lock. If
     * the listener field is null at that moment, nothing is called.
     */
    private final void notifyTaskComplete() {
        synchronized (((async.ListenerEntry) this.second).lock) {
            async.CompleteListener listener = (async.CompleteListener) ((async.ListenerEntry) this.second).listener;
            if (listener != null) {
                listener.onComplete((async.AsyncResult) this.first);
            }
        }
    }

    /**
     * Calls the failure listener with the exception of the result in first, under the entry's
     * lock. requireNonNull enforces that a result dispatched as a failure carries an exception.
     */
    private final void notifyTaskFailure() {
        synchronized (((async.ListenerEntry) this.second).lock) {
            async.FailureListener listener = (async.FailureListener) ((async.ListenerEntry) this.second).listener;
            if (listener != null) {
                Exception exc = ((async.AsyncResult) this.first).getException();
                checks.Checks.requireNonNull(exc);
                listener.onFailure(exc);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case either handles its job inline or calls one private helper, and every case
        // returns. The default branch handles success-listener dispatch.
        switch (this.kind) {
            case 0: {
                // Kind 0 wraps the reference held in first in a consumer. The null check makes a
                // missing reference fail before any handler call.
                AtomicReference atomicReference = ((ReferenceHolder) this.first).reference;
                Objects.requireNonNull(atomicReference);
                refs.ReferenceConsumer consumer = new refs.ReferenceConsumer(atomicReference);
                results.ResultSink sink = new results.ResultSink();
                ((ReferenceHandler) this.second).handle(consumer, sink);
                return;
            }
            case 1:
                evaluateWebScript();
                return;
            case 2:
                ((bridge.PlatformChannel) ((adevents.AdEventSource) this.second).channel).invoke("onAdEvent", (HashMap) this.first, null);
                return;
            case 3:
                initializeAds();
                return;
            case 4: {
                AdRequestData requestData = (AdRequestData) this.second;
                ads.AdLoaderHandle loaderHandle = (ads.AdLoaderHandle) this.first;
                loaderHandle.getClass();
                try {
                    // Kind 4 builds a request parcel from the handle's context and the request
                    // data, then calls loadAd. A binder failure is logged, not thrown.
                    loaderHandle.service.loadAd(AdRequestParcels.create(loaderHandle.context, requestData));
                } catch (RemoteException e) {
                    adsutil.AdLog.warn("Failed to load ad.", e);
                }
                return;
            }
            case 5: {
                ads.AdViewBase adView = (ads.AdViewBase) this.first;
                ads.AdRequestHolder request = (ads.AdRequestHolder) this.second;
                try {
                    // Kind 5 loads the request payload into the ad view's controller. An
                    // IllegalStateException is reported under "BaseAdView.loadAd" and swallowed.
                    adView.controller.load(request.payload);
                } catch (IllegalStateException e2) {
                    ExceptionReporters.of(adView.getContext()).report("BaseAdView.loadAd", e2);
                }
                return;
            }
            case 6: {
                ads.AdRequestHolder request = (admanager.ManagerAdRequest) this.second;
                admanager.ManagerAdView adView = (admanager.ManagerAdView) this.first;
                adView.getClass();
                try {
                    // Kind 6 is the same flow for the manager ad view, reporting under
                    // "AdManagerAdView.loadAd".
                    adView.controller.load(request.payload);
                } catch (IllegalStateException e3) {
                    ExceptionReporters.of(adView.getContext()).report("AdManagerAdView.loadAd", e3);
                }
                return;
            }
            case 7: {
                ((WorkerComponent) this.first).ensureActive();
                // When a repost is needed, this same task is re-executed on the component's
                // scheduler and this call returns, so the body below runs there later.
                if (common.ThreadCheck.shouldRepost()) {
                    ((WorkerComponent) this.first).getScheduler().execute(this);
                    return;
                }
                // scheduledAt is cleared before runTask runs. A reschedule made inside runTask
                // therefore survives, and a task whose scheduledAt was already 0 does nothing.
                boolean wasScheduled = ((measurement.DelayedTask) this.second).scheduledAt != 0;
                ((measurement.DelayedTask) this.second).scheduledAt = 0L;
                if (wasScheduled) {
                    ((measurement.DelayedTask) this.second).runTask();
                    return;
                }
                return;
            }
            case 8: {
                // Kind 8 queries the referrer service on the worker thread, with a request bundle
                // carrying only the connection's package name.
                ReferrerConnection connection = (ReferrerConnection) this.second;
                ReferrerClient client = connection.client;
                MeasurementHub hub = client.hub;
                MeasurementScheduler scheduler = hub.scheduler;
                MeasurementHub.requireComponent(scheduler);
                scheduler.checkOnWorkerThread();
                com.google.android.gms.internal.measurement.ReferrerService referrerService = (com.google.android.gms.internal.measurement.ReferrerService) this.first;
                MeasurementLog log = hub.log;
                Bundle bundle = new Bundle();
                bundle.putString("package_name", connection.packageName);
                try {
                    binder.ProxyBase proxy = (com.google.android.gms.internal.measurement.ReferrerServiceProxy) referrerService;
                    Parcel request = proxy.obtainData();
                    com.google.android.gms.internal.measurement.NullableParcels.write(request, bundle);
                    Parcel reply = proxy.transact(request, 1);
                    // The reply is read as a nullable Bundle and then recycled. A null response is
                    // only logged.
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.NullableParcels.read(reply,
                            Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementHub.requireComponent(log);
                        log.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e4) {
                    // Any failure in the transaction, including a binder error, is logged with its
                    // message.
                    MeasurementHub.requireComponent(log);
                    log.error.log(e4.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                MeasurementScheduler workerScheduler = client.hub.scheduler;
                MeasurementHub.requireComponent(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 9: {
                // Kind 9 runs the measurement start-up with the hub in second and the InitConfig
                // in first. It builds device state, identity, local store and service client, then
                // initializes utils, settings, identity and the job helper. Each step is guarded
                // by a "Can't initialize twice" check and increments initializedComponents.
                // Consent, TCF, first open, app id changes, collection start and trigger fetching
                // follow, and initDone is set last.
                MeasurementHub hub = (MeasurementHub) this.second;
                MeasurementScheduler scheduler = hub.scheduler;
                MeasurementHub.requireComponent(scheduler);
                scheduler.checkOnWorkerThread();
                measurement.DeviceState deviceState = new measurement.DeviceState(hub);
                // Device state is set up before it is published on the hub.
                deviceState.setup();
                hub.deviceState = deviceState;
                InitConfig initConfig = (InitConfig) this.first;
                long gmpVersion = initConfig.gmpVersion;
                // The identity starts with no user id, a zero refresh timestamp and the GMP
                // version from the init config.
                measurement.Identity identity = new measurement.Identity(hub);
                identity.refreshTimestamp = 0L;
                identity.userId = null;
                identity.gmpVersion = gmpVersion;
                identity.initialize();
                hub.identity = identity;
                measurement.LocalStore localStore = new measurement.LocalStore(hub);
                localStore.initialize();
                hub.localStore = localStore;
                ServiceClient serviceClient = new ServiceClient(hub);
                serviceClient.initialize();
                hub.serviceClient = serviceClient;
                MeasurementUtils utils = hub.utils;
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.checkOnWorkerThread();
                // SecureRandom supplies the random id. Zero is treated as unusable: a zero draw
                // gets one retry, and a second zero is logged.
                Random random = new SecureRandom();
                long randomId = random.nextLong();
                if (randomId == 0L) {
                    randomId = random.nextLong();
                    if (randomId == 0L) {
                        utils.getLog().warning.log("Utils falling back to Random for random id");
                    }
                }
                utils.randomId.set(randomId);
                ((MeasurementHub) utils.owner).initializedComponents.incrementAndGet();
                utils.initialized = true;
                MeasurementSettings settings = hub.settings;
                if (settings.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // has_been_opened is read before it is written. hasBeenOpened is therefore false
                // only on the first start with this private preferences file, and every later
                // start sees true.
                SharedPreferences sharedPreferences = ((MeasurementHub) settings.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
                settings.prefs = sharedPreferences;
                settings.hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
                if (!settings.hasBeenOpened) {
                    SharedPreferences.Editor edit = settings.prefs.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // The monitor delay flag is clamped at zero, so a negative value gives a delay of
                // 0.
                long max = Math.max(0L, ((Long) measurement.Flags.monitorDelay.get(null)).longValue());
                settings.monitor = new SettingsMonitor(settings, max);
                ((MeasurementHub) settings.owner).initializedComponents.incrementAndGet();
                settings.initialized = true;
                measurement.Identity appIdentity = hub.identity;
                if (appIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                MeasurementHub identityHub = (MeasurementHub) appIdentity.owner;
                Context context = identityHub.context;
                String packageOverride = identityHub.packageOverride;
                String packageName = context.getPackageName();
                Context appContext = identityHub.context;
                PackageManager packageManager = appContext.getPackageManager();
                // These defaults remain whenever package information cannot be read: "unknown",
                // "Unknown", Integer.MIN_VALUE and "Unknown".
                String installer = "unknown";
                String versionName = "Unknown";
                int versionCode = Integer.MIN_VALUE;
                String appName = "Unknown";
                if (packageManager == null) {
                    MeasurementLog identityLog = appIdentity.getLog();
                    AppIdToken appId = MeasurementLog.safeAppId(packageName);
                    identityLog.error.log(appId, "PackageManager is null, app identity information might be inaccurate. appId");
                } else {
                    try {
                        installer = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e5) {
                        MeasurementLog identityLog = appIdentity.getLog();
                        AppIdToken appId = MeasurementLog.safeAppId(packageName);
                        identityLog.error.log(appId, "Error retrieving app installer package name. appId");
                    }
                    // A null installer becomes "manual_install", and an installer of
                    // "com.android.vending" becomes an empty string. If the lookup threw,
                    // "unknown" stays.
                    if (installer == null) {
                        installer = "manual_install";
                    } else if ("com.android.vending".equals(installer)) {
                        installer = "";
                    }
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                        if (packageInfo != null) {
                            // The application label replaces "Unknown" only when it is non-empty.
                            // A missing package leaves all defaults and is logged with the current
                            // app name.
                            CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            if (!TextUtils.isEmpty(label)) {
                                appName = label.toString();
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e6) {
                        MeasurementLog identityLog = appIdentity.getLog();
                        AppIdToken appId = MeasurementLog.safeAppId(packageName);
                        identityLog.error.log(appId, appName, "Error retrieving package info. appId, appName");
                    }
                }
                appIdentity.packageName = packageName;
                appIdentity.installerPackage = installer;
                appIdentity.versionName = versionName;
                appIdentity.versionCode = versionCode;
                appIdentity.appName = appName;
                appIdentity.cachedTimestamp = 0L;
                String appIdOverride = identityHub.appIdOverride;
                // The app id override is used only when it is non-empty and the hub's origin is
                // "am".
                boolean useOverride = !TextUtils.isEmpty(appIdOverride) && "am".equals(identityHub.origin);
                // Each collection state logs its reason. Only state 0 counts as enabled, and
                // unrecognized states are also logged as an internal error.
                int state = identityHub.getCollectionState();
                switch (state) {
                    case 0:
                        appIdentity.getLog().verbose.log("App measurement collection enabled");
                        break;
                    case 1:
                        appIdentity.getLog().info.log("App measurement deactivated via the manifest");
                        break;
                    case 2:
                        appIdentity.getLog().verbose.log("App measurement deactivated via the init parameters");
                        break;
                    case 3:
                        appIdentity.getLog().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        appIdentity.getLog().info.log("App measurement disabled via the manifest");
                        break;
                    case 5:
                        appIdentity.getLog().verbose.log("App measurement disabled via the init parameters");
                        break;
                    case 6:
                        appIdentity.getLog().notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        appIdentity.getLog().info.log("App measurement disabled via the global data collection setting");
                        break;
                    case 8:
                        appIdentity.getLog().info.log("App measurement disabled due to denied storage consent");
                        break;
                    default:
                        appIdentity.getLog().info.log("App measurement disabled");
                        appIdentity.getLog().internalError.log("Invalid scion state in identity");
                        break;
                }
                boolean collectionEnabled = state == 0;
                // Both ids start empty. The override may set the admob id, but a successful
                // google_app_id lookup below replaces that value.
                appIdentity.googleAppId = "";
                appIdentity.admobAppId = "";
                if (useOverride) {
                    appIdentity.admobAppId = appIdOverride;
                }
                List safelisted = null;
                try {
                    checks.Checks.requireNonNull(appContext);
                    Resources resources = appContext.getResources();
                    // Resources are looked up in packageOverride when it is non-empty, otherwise
                    // in ResourcePackage.of(appContext). An identifier of 0, or a missing string,
                    // yields an empty google app id.
                    int identifier = resources.getIdentifier("google_app_id", "string",
                            !TextUtils.isEmpty(packageOverride) ? packageOverride : measurement.ResourcePackage.of(appContext));
                    String string;
                    if (identifier != 0) {
                        try {
                            string = resources.getString(identifier);
                        } catch (Resources.NotFoundException e) {
                            string = null;
                        }
                    } else {
                        string = null;
                    }
                    appIdentity.googleAppId = !TextUtils.isEmpty(string) ? string : "";
                    if (!TextUtils.isEmpty(string)) {
                        checks.Checks.requireNonNull(appContext);
                        Resources resources2 = appContext.getResources();
                        int identifier2 = resources2.getIdentifier("admob_app_id", "string",
                                TextUtils.isEmpty(packageOverride) ? measurement.ResourcePackage.of(appContext) : packageOverride);
                        String string2;
                        if (identifier2 != 0) {
                            try {
                                string2 = resources2.getString(identifier2);
                            } catch (Resources.NotFoundException e) {
                                string2 = null;
                            }
                        } else {
                            string2 = null;
                        }
                        // The admob id is looked up only when a google app id exists, and it is
                        // then overwritten even with null. Example: google id present but no
                        // admob_app_id resource gives admobAppId null.
                        appIdentity.admobAppId = string2;
                    }
                    if (collectionEnabled) {
                        // The enabled log shows the google app id, or the admob id when the google
                        // id is empty.
                        appIdentity.getLog().verbose.log(appIdentity.packageName, TextUtils.isEmpty(appIdentity.googleAppId) ? appIdentity.admobAppId : appIdentity.googleAppId, "App measurement enabled for app package, google app id");
                    }
                } catch (IllegalStateException e7) {
                    // An IllegalStateException anywhere in the lookup is logged. The ids keep
                    // whatever values were set before it was thrown.
                    MeasurementLog identityLog = appIdentity.getLog();
                    AppIdToken appId = MeasurementLog.safeAppId(packageName);
                    identityLog.error.log(appId, e7, "Fetching Google App Id failed with exception. appId");
                }
                appIdentity.safelistedEvents = null;
                measurement.MeasurementConfig identityConfig = identityHub.config;
                identityConfig.getClass();
                checks.Checks.requireNotEmpty("analytics.safelisted_events");
                // The safelist is found through an integer metadata entry naming a string-array
                // resource. A null metadata bundle is logged and leaves no safelist.
                BaseBundle metadataBundle = identityConfig.getMetadata();
                Integer num;
                if (metadataBundle == null) {
                    identityConfig.getLog().error.log("Failed to load metadata: Metadata bundle is null");
                    num = null;
                } else if (metadataBundle.containsKey("analytics.safelisted_events")) {
                    num = metadataBundle.getInt("analytics.safelisted_events");
                } else {
                    num = null;
                }
                if (num != null) {
                    try {
                        String[] resourcesArray = ((MeasurementHub) identityConfig.owner).context.getResources().getStringArray(num);
                        if (resourcesArray != null) {
                            safelisted = Arrays.asList(resourcesArray);
                        }
                    } catch (Resources.NotFoundException e8) {
                        identityConfig.getLog().error.log(e8, "Failed to load string array from metadata: resource not found");
                    }
                }
                // A missing list leaves safelistedEvents null, and an empty list is ignored with a
                // notice, so the field stays null in both cases.
                if (safelisted == null) {
                    appIdentity.safelistedEvents = safelisted;
                } else if (safelisted.isEmpty()) {
                    appIdentity.getLog().notice.log("Safelisted event list is empty. Ignoring");
                } else {
                    // The list is only used when every entry is a valid event name.
                    boolean allValid = true;
                    Iterator it = safelisted.iterator();
                    while (it.hasNext()) {
                        String eventName = (String) it.next();
                        if (!appIdentity.getUtils().isValidName("safelisted event", eventName)) {
                            allValid = false;
                            break;
                        }
                    }
                    if (allValid) {
                        appIdentity.safelistedEvents = safelisted;
                    }
                }
                if (packageManager != null) {
                    // The instant-app flag is stored as 1 or 0. Without a PackageManager it
                    // defaults to 0.
                    appIdentity.instantApp = pkginfo.InstantAppCheck.isInstantApp(appContext) ? 1 : 0;
                } else {
                    appIdentity.instantApp = 0;
                }
                ((MeasurementHub) appIdentity.owner).initializedComponents.incrementAndGet();
                appIdentity.initialized = true;
                JobHelper jobHelper = new JobHelper(hub);
                jobHelper.initialize();
                hub.jobHelper = jobHelper;
                if (jobHelper.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // The job helper's scheduler comes from the "jobscheduler" system service and is
                // stored before the helper is counted.
                jobHelper.jobScheduler = (JobScheduler) ((MeasurementHub) jobHelper.owner).context.getSystemService("jobscheduler");
                ((MeasurementHub) jobHelper.owner).initializedComponents.incrementAndGet();
                jobHelper.initialized = true;
                MeasurementLog log = hub.log;
                MeasurementHub.requireComponent(log);
                LogLevel infoLog = log.info;
                infoLog.log(114010L, "App measurement initialized, version");
                MeasurementHub.requireComponent(log);
                infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackage = identity.getAppPackage();
                measurement.MeasurementConfig hubConfig = hub.config;
                // The debug-mode hints are logged only when no app id override is set. Which hint
                // appears depends on whether the package matches the configured debug package.
                if (TextUtils.isEmpty(hub.appIdOverride)) {
                    if (utils.matchesDebugApp(appPackage, hubConfig.debugPackage)) {
                        MeasurementHub.requireComponent(log);
                        infoLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementHub.requireComponent(log);
                        infoLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                + appPackage);
                    }
                }
                MeasurementHub.requireComponent(log);
                log.debug.log("Debug-level message logging enabled");
                int expected = hub.expectedComponents;
                AtomicInteger initializedCount = hub.initializedComponents;
                // A mismatch between expected and initialized component counts is only logged.
                // started is set true either way.
                if (expected != initializedCount.get()) {
                    MeasurementHub.requireComponent(log);
                    log.error.log(expected, initializedCount.get(), "Not all components initialized");
                }
                hub.started = true;
                com.google.android.gms.internal.measurement.InitParams initParams = initConfig.initParams;
                MeasurementScheduler workerScheduler = hub.scheduler;
                MeasurementHub.requireComponent(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                measurement.Flag batchesFlag = measurement.Flags.batchesEnabled;
                // Batching needs both the batches flag and a trigger registry API status equal to
                // 2.
                boolean batching = hubConfig.isEnabled(null, batchesFlag) && hub.getTriggerRegistry().apiStatus() == 2;
                FeatureChecks.record();
                boolean registerReceiver = false;
                if (hubConfig.isEnabled(null, measurement.Flags.triggerUrisEnabled)) {
                    MeasurementHub.requireInitialized(utils);
                    utils.checkOnWorkerThread();
                    // The receiver is wanted for trigger URIs only when the trigger flag is on and
                    // triggerUriSupport returns 1.
                    registerReceiver = utils.triggerUriSupport() == 1L;
                }
                if (registerReceiver || batching) {
                    MeasurementHub.requireInitialized(utils);
                    utils.checkOnWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    MeasurementHub utilsHub = (MeasurementHub) utils.owner;
                    // The batches action is added whenever the batches flag is on, even if
                    // batching itself was ruled out by the API status.
                    if (utilsHub.config.isEnabled(null, batchesFlag)) {
                        intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    }
                    receivers.MeasurementReceiver appReceiver = new receivers.MeasurementReceiver(10, utilsHub, false);
                    compat.ReceiverCompat.register(utilsHub.context, appReceiver, intentFilter);
                    utils.getLog().debug.log("Registered app receiver");
                }
                if (batching) {
                    // The trigger registry refresh is scheduled only when batching is active,
                    // using the registrar delay flag.
                    hub.getTriggerRegistry().scheduleRefresh((Long) measurement.Flags.registrarDelay.get(null));
                }
                MeasurementHub.requireInitialized(settings);
                ConsentState storedConsent = settings.getConsent();
                ConsentStatus adStorageDefault = hubConfig.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsDefault = hubConfig.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                EventLogger events = hub.events;
                ConsentState newConsent = null;
                // Manifest consent defaults, with source -10, are applied when either default is
                // set and -10 may override the stored consent_source. A missing stored source
                // reads as 100.
                if ((adStorageDefault != uninitialized || analyticsDefault != uninitialized)
                        && ConsentState.canOverride(-10, settings.getPrefs().getInt("consent_source", 100))) {
                    EnumMap enumMap = new EnumMap(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
                    enumMap.put(analyticsStorage, analyticsDefault);
                    newConsent = new ConsentState(enumMap, -10);
                } else {
                    boolean consentReset = false;
                    if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId())) {
                        int source = storedConsent.source;
                        // Otherwise, with a GMP app id and a stored source in this set, consent is
                        // reset to a fresh source -10 state, persisted with the false flag.
                        if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                            MeasurementHub.requireRegistered(events);
                            events.setConsent(new ConsentState(-10), false);
                            consentReset = true;
                        }
                    }
                    // Without a GMP app id, consent from the init parameters (source 30) is used
                    // when it may override the stored source and at least one value is not
                    // UNINITIALIZED.
                    if (!consentReset && TextUtils.isEmpty(hub.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle consentBundle = initParams.consent;
                        if (consentBundle != null && ConsentState.canOverride(30, settings.getPrefs().getInt("consent_source", 100))) {
                            ConsentState bundleConsent = ConsentState.fromBundle(30, consentBundle);
                            Iterator it = bundleConsent.values.values().iterator();
                            while (it.hasNext()) {
                                if ((ConsentStatus) it.next() != uninitialized) {
                                    newConsent = bundleConsent;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A chosen consent is stored with the true flag and becomes the state passed to
                // applyConsent. The reset path above does not replace storedConsent.
                if (newConsent != null) {
                    MeasurementHub.requireRegistered(events);
                    events.setConsent(newConsent, true);
                    storedConsent = newConsent;
                }
                MeasurementHub.requireRegistered(events);
                events.applyConsent(storedConsent);
                settings.checkOnWorkerThread();
                // DMA consent follows the same precedence, using the source parsed from
                // "dma_consent_settings". The ad personalization default is only logged.
                int dmaSource = measurement.DmaConsent.parse(settings.getPrefs().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalizationDefault = hubConfig.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationDefault != uninitialized) {
                    MeasurementHub.requireComponent(log);
                    log.verbose.log(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserDataDefault = hubConfig.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                MeasurementHub eventsHub = (MeasurementHub) events.owner;
                // A manifest ad_user_data default with source -10 wins when -10 may override the
                // stored DMA source.
                if (adUserDataDefault != uninitialized && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementHub.requireRegistered(events);
                    EnumMap userDataMap = new EnumMap(ConsentType.class);
                    userDataMap.put(ConsentType.AD_USER_DATA, adUserDataDefault);
                    events.setDmaConsent(new measurement.DmaConsent(userDataMap, -10, null, null), true);
                } else if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    MeasurementHub.requireRegistered(events);
                    events.setDmaConsent(new measurement.DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else {
                    if (TextUtils.isEmpty(hub.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle dmaBundle = initParams.consent;
                        if (dmaBundle != null && ConsentState.canOverride(30, dmaSource)) {
                            measurement.DmaConsent bundleDma = measurement.DmaConsent.fromBundle(30, dmaBundle);
                            Iterator dmaIt = bundleDma.values.values().iterator();
                            while (dmaIt.hasNext()) {
                                if ((ConsentStatus) dmaIt.next() != uninitialized) {
                                    MeasurementHub.requireRegistered(events);
                                    events.setDmaConsent(bundleDma, true);
                                    break;
                                }
                            }
                        }
                    }
                    // Without a GMP app id, an ad personalization value in the init bundle sets
                    // the allow_personalized_ads user property, but only while no npa value is
                    // stored.
                    if (TextUtils.isEmpty(hub.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle npaBundle = initParams.consent;
                        if (npaBundle != null && settings.npaValue.get() == null) {
                            Boolean allowAds = measurement.DmaConsent.readAdPersonalization(npaBundle);
                            if (allowAds != null) {
                                MeasurementHub.requireRegistered(events);
                                String value = allowAds.toString();
                                eventsHub.clock.getClass();
                                long currentTimeMillis = System.currentTimeMillis();
                                events.setUserProperty(initParams.origin, "allow_personalized_ads", value, false, currentTimeMillis);
                            }
                        }
                    }
                }
                // TCF handling is on unless the metadata boolean is explicitly false. A missing
                // entry counts as enabled.
                Boolean tcfSetting = hubConfig.getMetadataBoolean("google_analytics_tcf_data_enabled");
                Boolean tcfEnabled = true;
                if (tcfSetting != null) {
                    tcfEnabled = tcfSetting;
                }
                if (tcfEnabled) {
                    MeasurementHub.requireComponent(log);
                    log.debug.log("TCF client enabled.");
                    MeasurementHub.requireRegistered(events);
                    events.checkOnWorkerThread();
                    events.getLog().debug.log("Register tcfPrefChangeListener.");
                    // The task and listener are created once and reused. The listener is
                    // registered on the default preferences, then readTcf reads the current
                    // values.
                    if (events.tcfListener == null) {
                        events.tcfTask = new DelayedRunnable(events, eventsHub, 2);
                        TcfListener tcfListener = new TcfListener();
                        tcfListener.logger = events;
                        events.tcfListener = tcfListener;
                    }
                    events.getSettings().getDefaultPrefs().registerOnSharedPreferenceChangeListener(events.tcfListener);
                    MeasurementHub.requireRegistered(events);
                    events.readTcf();
                }
                LongPref firstOpen = settings.firstOpen;
                long storedFirstOpen = firstOpen.get();
                long firstOpenTime = hub.firstOpenTime;
                // First open is persisted only when none is stored (0). An existing value is kept.
                if (storedFirstOpen == 0L) {
                    MeasurementHub.requireComponent(log);
                    log.verbose.log(firstOpenTime, "Persisting first open");
                    firstOpen.set(firstOpenTime);
                }
                MeasurementHub.requireRegistered(events);
                CampaignTracker campaignTracker = events.campaignTracker;
                // A pending install campaign is cleared from settings only when the tracker is
                // enabled and reports one pending.
                if (campaignTracker.isEnabled() && campaignTracker.hasPendingCampaign()) {
                    MeasurementSettings trackerSettings = campaignTracker.hub.settings;
                    MeasurementHub.requireInitialized(trackerSettings);
                    trackerSettings.installCampaign.set(null);
                }
                // When uploads are impossible, the diagnostics and the final error are logged only
                // if collection is enabled.
                if (!hub.canUpload()) {
                    if (hub.isCollectionEnabled()) {
                        MeasurementHub.requireInitialized(utils);
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementHub.requireComponent(log);
                            log.error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementHub.requireComponent(log);
                            log.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context hubContext = hub.context;
                        // Receiver and service checks are skipped for instant apps and when the
                        // config skips the component check.
                        if (!pkginfo.PackageWrappers.of(hubContext).isInstantApp() && !hubConfig.skipsComponentCheck()) {
                            if (!MeasurementUtils.isReceiverEnabled(hubContext)) {
                                MeasurementHub.requireComponent(log);
                                log.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(hubContext)) {
                                MeasurementHub.requireComponent(log);
                                log.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        MeasurementHub.requireComponent(log);
                        log.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean noGmpAppId = TextUtils.isEmpty(hub.getIdentity().getGmpAppId());
                    prefvalues.StringPref instanceId = settings.instanceId;
                    // At least one id is required: the GMP app id, or else the admob id.
                    boolean hasAppIds = !noGmpAppId;
                    if (noGmpAppId) {
                        measurement.Identity currentIdentity = hub.getIdentity();
                        currentIdentity.checkInitialized();
                        hasAppIds = !TextUtils.isEmpty(currentIdentity.admobAppId);
                    }
                    if (hasAppIds) {
                        hub.ensureStarted();
                        String gmpAppId = hub.getIdentity().getGmpAppId();
                        settings.checkOnWorkerThread();
                        String storedGmpAppId = settings.getPrefs().getString("gmp_app_id", null);
                        measurement.Identity admobIdentity = hub.getIdentity();
                        admobIdentity.checkInitialized();
                        String admobAppId = admobIdentity.admobAppId;
                        settings.checkOnWorkerThread();
                        // On an app id change, every preference except measurement_enabled is
                        // cleared. The local store is reset, the service reconnected, first open
                        // rewritten and the instance id dropped. Example: stored GMP id A with
                        // current id B triggers this.
                        if (MeasurementUtils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, settings.getPrefs().getString("admob_app_id", null))) {
                            MeasurementHub.requireComponent(log);
                            log.info.log("Rechecking which service to use due to a GMP App Id change");
                            settings.checkOnWorkerThread();
                            settings.checkOnWorkerThread();
                            Boolean measurementEnabled;
                            if (settings.getPrefs().contains("measurement_enabled")) {
                                measurementEnabled = settings.getPrefs().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor edit3 = settings.getPrefs().edit();
                            edit3.clear();
                            edit3.apply();
                            if (measurementEnabled != null) {
                                settings.checkOnWorkerThread();
                                SharedPreferences.Editor edit4 = settings.getPrefs().edit();
                                edit4.putBoolean("measurement_enabled", measurementEnabled);
                                edit4.apply();
                            }
                            hub.getLocalStore().reset();
                            hub.serviceClient.disconnect();
                            hub.serviceClient.reconnect();
                            firstOpen.set(firstOpenTime);
                            instanceId.set(null);
                        }
                        // The current ids are saved on every start, so the next start compares
                        // against them.
                        String newGmpAppId = hub.getIdentity().getGmpAppId();
                        settings.checkOnWorkerThread();
                        SharedPreferences.Editor edit5 = settings.getPrefs().edit();
                        edit5.putString("gmp_app_id", newGmpAppId);
                        edit5.apply();
                        measurement.Identity updatedIdentity = hub.getIdentity();
                        updatedIdentity.checkInitialized();
                        String newAdmobAppId = updatedIdentity.admobAppId;
                        settings.checkOnWorkerThread();
                        SharedPreferences.Editor edit6 = settings.getPrefs().edit();
                        edit6.putString("admob_app_id", newAdmobAppId);
                        edit6.apply();
                    }
                    // Without analytics storage consent, the stored instance id is cleared before
                    // it is cached in the logger.
                    if (!settings.getConsent().isGranted(analyticsStorage)) {
                        instanceId.set(null);
                    }
                    MeasurementHub.requireRegistered(events);
                    events.setCachedInstanceId(instanceId.get());
                    MeasurementHub.requireInitialized(utils);
                    // The class probe tests whether remote config is present. If it is absent and
                    // rollouts are stored, they are cleared with a warning.
                    try {
                        ((MeasurementHub) utils.owner).context.getClassLoader()
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException unused) {
                        prefvalues.StringPref rollouts = settings.rollouts;
                        if (!TextUtils.isEmpty(rollouts.get())) {
                            MeasurementHub.requireComponent(log);
                            log.warning.log("Remote config removed with active feature rollouts");
                            rollouts.set(null);
                        }
                    }
                    boolean hasIds = !TextUtils.isEmpty(hub.getIdentity().getGmpAppId());
                    if (!hasIds) {
                        measurement.Identity checkedIdentity = hub.getIdentity();
                        checkedIdentity.checkInitialized();
                        hasIds = !TextUtils.isEmpty(checkedIdentity.admobAppId);
                    }
                    if (hasIds) {
                        boolean enabled = hub.isCollectionEnabled();
                        SharedPreferences preferences = settings.prefs;
                        // Deferred collection is recorded only when the key is absent and
                        // collection is not marked deactivated in metadata. It stores the opposite
                        // of enabled.
                        if (preferences == null ? true : !preferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = hubConfig.getMetadataBoolean("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated.booleanValue())) {
                                settings.setDeferredCollection(!enabled);
                            }
                        }
                        if (enabled) {
                            MeasurementHub.requireRegistered(events);
                            events.startCollection();
                        }
                        SessionTracker sessionTracker = hub.sessionTracker;
                        MeasurementHub.requireRegistered(sessionTracker);
                        // Once ids exist, the session timer starts, an instance id is requested,
                        // and the stored parameters are sent with app metadata in a kind 21 task.
                        sessionTracker.timer.start();
                        hub.getServiceClient().requestInstanceId(new AtomicReference<>());
                        ServiceClient client = hub.getServiceClient();
                        Bundle storedParams = settings.storedParams.read();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        RequestInfo appMetadata = client.buildAppMetadata(false);
                        client.enqueue(new runnables.BundleServiceTask(client, appMetadata, storedParams, 21));
                    }
                }
                FeatureChecks.record();
                if (hubConfig.isEnabled(null, measurement.Flags.triggerUrisEnabled)) {
                    MeasurementHub.requireInitialized(utils);
                    utils.checkOnWorkerThread();
                    if (utils.triggerUriSupport() == 1L) {
                        measurement.Flag delayFlag = measurement.Flags.triggerFetchDelay;
                        if (((Integer) delayFlag.get(null)).intValue() > 0) {
                            // The fetch time is the flag in seconds times 1000 plus a random 0 to
                            // 4999 ms, measured against time since boot. Example: flag 60, random
                            // 2000 and uptime 30000 gives a delay of 32000. Uptime 100000 clamps
                            // the delay to 500.
                            long fetchAt = ((Integer) delayFlag.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                            hub.clock.getClass();
                            long delay = Math.max(500L, fetchAt - SystemClock.elapsedRealtime());
                            if (delay > 500L) {
                                MeasurementHub.requireComponent(log);
                                log.verbose.log(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            MeasurementHub.requireRegistered(events);
                            events.checkOnWorkerThread();
                            // The delayed fetch task is created once and rescheduled on later
                            // starts.
                            if (events.triggerFetchTask == null) {
                                events.triggerFetchTask = new DelayedRunnable(events, eventsHub, 0);
                            }
                            events.triggerFetchTask.schedule(delay);
                        } else {
                            // A flag of zero or less fetches immediately on a new thread instead
                            // of scheduling.
                            MeasurementHub.requireRegistered(events);
                            BackgroundRunnable fetchRunnable = new BackgroundRunnable(0);
                            fetchRunnable.target = events;
                            new Thread(fetchRunnable).start();
                        }
                    }
                }
                // initDone is set only after every step above completes. An exception earlier
                // leaves it unset.
                settings.initDone.set(true);
                return;
            }
            case 10: {
                // Kind 10 stores or removes a user property record, depending on whether its value
                // is null. Nothing happens when no app metadata exists for its app id.
                ManagerService managerService = (ManagerService) this.second;
                managerService.manager.ensureStarted();
                measurement.PropertyRecord record = (measurement.PropertyRecord) this.first;
                Object value = record.value.get();
                MeasurementManager manager = managerService.manager;
                if (value == null) {
                    manager.getClass();
                    String appId = record.appId;
                    checks.Checks.requireNonNull(appId);
                    RequestInfo metadata = manager.getAppMetadata(appId);
                    if (metadata != null) {
                        manager.removeProperty(record, metadata);
                    }
                } else {
                    manager.getClass();
                    String appId = record.appId;
                    checks.Checks.requireNonNull(appId);
                    RequestInfo metadata = manager.getAppMetadata(appId);
                    if (metadata != null) {
                        manager.storeProperty(record, metadata);
                    }
                }
                return;
            }
            case 11: {
                // Kind 11 sets the user id from second. The identity is reset only when the
                // previous id was non-null and differs: null to "a" does not reset, while "a" to
                // "b" and "a" to null do.
                component.MeasurementComponent logger = (EventLogger) this.first;
                measurement.Identity identity = ((MeasurementHub) logger.owner).getIdentity();
                String previous = identity.userId;
                String next = (String) this.second;
                boolean changed = previous != null && !previous.equals(next);
                identity.userId = next;
                if (changed) {
                    ((MeasurementHub) logger.owner).getIdentity().reset();
                }
                return;
            }
            case 12:
                reconcileUploads();
                return;
            case 13:
                fetchSessionId();
                return;
            case 14:
                applyDmaConsent();
                return;
            case 15:
                ((EventLogger) this.second).setMeasurementEnabled((Boolean) this.first, true);
                return;
            case 16:
                sendCurrentScreen();
                return;
            case 17:
                setEventInterceptor();
                return;
            case 18:
                onServiceDisconnected();
                return;
            case 19:
                onUploadJobFinished();
                return;
            case 20:
                queueRunnable();
                return;
            case 21:
                scheduleWork();
                return;
            case 22:
                reportCldDelay();
                return;
            case 23:
                postLiveDataValue();
                return;
            case 24:
                addViewToContainer();
                return;
            case 25:
                resolveTaskResult();
                return;
            case 26:
                continueWithTask();
                return;
            case 27:
                notifyTaskComplete();
                return;
            case 28:
                notifyTaskFailure();
                return;
            default:
                // Default kind: calls the success listener with the result's value under the
                // entry's lock. A null listener means nothing is called.
                synchronized (((async.ListenerEntry) this.second).lock) {
                    async.SuccessListener listener = (async.SuccessListener) ((async.ListenerEntry) this.second).listener;
                    if (listener != null) {
                        listener.onSuccess(((async.AsyncResult) this.first).getResult());
                    }
                }
                return;
        }
    }
}
