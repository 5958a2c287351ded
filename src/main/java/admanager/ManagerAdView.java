package admanager;

import android.content.Context;

/** The ad view of an ad manager publisher. */
public final class ManagerAdView extends ads.AdViewBase {
    public ManagerAdView(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
