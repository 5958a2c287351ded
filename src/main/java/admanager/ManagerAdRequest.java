package admanager;

import adsclient.AdRequestData;

/** An ad request of an ad manager publisher. */
public final class ManagerAdRequest extends ads.AdRequestHolder {
    public ManagerAdRequest(AdRequestData payload) {
        super(payload);
    }
}
