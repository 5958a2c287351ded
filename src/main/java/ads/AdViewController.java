/*
 * Turns an AdRequestData into a request bundle tagged with the view's ad unit id and sends it to
 * the ad service. The service is loaded on the first load call and kept for later calls.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import adsclient.AdRequestData;
import adsclient.AdRequestParcels;
import adsclient.AdService;
import adsclient.AdsSettings;

/** Loads an ad view's ads for its ad unit through the ad service, connected on the first load. */
public final class AdViewController {
    public final Context context;
    public final String adUnitId;
    public AdService service;

    public AdViewController(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final void load(AdRequestData data) {
        // With a null ad unit id, every load fails here, before any service is loaded.
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        try {
            if (service == null) {
                service = AdsSettings.loadService(context);
            }
            Bundle parcel = AdRequestParcels.create(context, data);
            parcel.putString("ad_unit_id", adUnitId);
            service.loadAd(parcel);
        } catch (RemoteException e) {
            adsutil.AdLog.warn("Failed to load ad.", e);
        }
    }
}
