// Stand-in for the ad service module (a dynamically loaded module of the device's ad service), loaded
// by name (adsclient.AdsSettings.SERVICE_CLASS) by AdsSettings.connect, ad loaders and ad views. It keeps
// what it is given and answers initialisation with its adapters' states through the init listener, on the
// main thread as a service's callback would arrive; it serves no ads.
package adservice;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import adsclient.AdService;
import adsclient.RequestConfigParcel;

import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.InitListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdServiceModule implements AdService {
    /** Adapter name to state, reported when initialisation completes. */
    public final Map<String, String> adapters = new LinkedHashMap<>();
    public final List<Bundle> requests = new ArrayList<>();
    public InitListener initListener;
    public AdapterCreator adapterCreator;
    public RequestConfigParcel requestConfig;
    public String initializedPackage;
    /** Set when the service's process has died: every call then fails. */
    public boolean dead;

    private void checkAlive() throws RemoteException {
        if (dead) {
            throw new DeadObjectException();
        }
    }

    @Override
    public void setInitListener(InitListener listener) throws RemoteException {
        checkAlive();
        initListener = listener;
    }

    @Override
    public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
        checkAlive();
        adapterCreator = creator;
    }

    @Override
    public void setRequestConfiguration(RequestConfigParcel config) throws RemoteException {
        checkAlive();
        requestConfig = config;
    }

    @Override
    public void initialize(String appPackage) throws RemoteException {
        checkAlive();
        initializedPackage = appPackage;
        InitListener listener = initListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(adapters));
    }

    @Override
    public void loadAd(Bundle request) throws RemoteException {
        checkAlive();
        requests.add(request);
    }
}
