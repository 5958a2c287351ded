package adsclient;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.InitListener;

/** The ad service (a dynamically loaded module): settings, initialisation and ad loads go to it. */
public interface AdService {
    void setInitListener(InitListener listener) throws RemoteException;

    void setAdapterCreator(AdapterCreator creator) throws RemoteException;

    void setRequestConfiguration(RequestConfigParcel config) throws RemoteException;

    /** Starts initialising the app's adapters; the service answers through the init listener. */
    void initialize(String appPackage) throws RemoteException;

    void loadAd(Bundle request) throws RemoteException;
}
