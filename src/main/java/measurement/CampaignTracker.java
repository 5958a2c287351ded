package measurement;

import android.text.TextUtils;

/** Tracks the install campaign kept in the measurement preferences. */
public final class CampaignTracker {
    public final MeasurementHub hub;

    public CampaignTracker(MeasurementHub hub) {
        this.hub = hub;
    }

    /** Campaigns are tracked only while measurement collection is enabled. */
    public final boolean isEnabled() {
        return hub.isCollectionEnabled();
    }

    public final boolean hasPendingCampaign() {
        MeasurementHub.requireInitialized(hub.settings);
        return !TextUtils.isEmpty(hub.settings.installCampaign.get());
    }
}
