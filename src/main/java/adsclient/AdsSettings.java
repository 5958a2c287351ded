package adsclient;

import android.content.Context;
import android.os.RemoteException;

import common.InitCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The process's ad settings: the ad service connection, the request configuration and the initialisation state. */
public final class AdsSettings {
    /** The ad service module's entry class, loaded by name through the app's class loader. */
    public static final String SERVICE_CLASS = "adservice.AdServiceModule";

    private static AdsSettings instance;

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    /** Callbacks waiting for initialisation to complete. */
    public final List<InitCallback> callbacks = new ArrayList<>();
    /** Adapter name to state, as the service last reported. */
    public Map<String, String> adapterStates = Collections.emptyMap();
    public final Object settingsLock = new Object();
    public AdService service;
    public final ads.RequestConfig requestConfig = new ads.RequestConfig();

    public static synchronized AdsSettings getInstance() {
        if (instance == null) {
            instance = new AdsSettings();
        }
        return instance;
    }

    public final Map<String, String> getStatus() {
        synchronized (lock) {
            return adapterStates;
        }
    }

    public final void connect(Context context) throws RemoteException {
        if (service == null) {
            service = loadService(context);
        }
    }

    /** Loads the ad service module's entry class through the context's class loader. */
    public static AdService loadService(Context context) throws RemoteException {
        try {
            return (AdService) context.getClassLoader().loadClass(SERVICE_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            RemoteException failure = new RemoteException("Ad service module unavailable.");
            failure.initCause(e);
            throw failure;
        }
    }

    /** A service that could not be connected, or that fails, is logged and leaves initialisation to the next caller. */
    public final void runInitialization(Context context) {
        try {
            if (service == null) {
                throw new RemoteException("Ad service not connected.");
            }
            service.initialize(context.getPackageName());
        } catch (RemoteException e) {
            adsutil.AdLog.warn("Ad service initialization failed.", e);
            synchronized (lock) {
                initializing = false;
            }
        }
    }
}
