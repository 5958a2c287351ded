package ads;

import android.content.Context;
import android.os.RemoteException;

import adsclient.AdService;
import adsclient.AdsSettings;

/** An ad loader: loads ads through its own connection to the ad service. */
public final class AdLoaderHandle {
    public final Context context;
    public final AdService service;

    public AdLoaderHandle(Context context) throws RemoteException {
        this.context = context;
        this.service = AdsSettings.loadService(context);
    }
}
