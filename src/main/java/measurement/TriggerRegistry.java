package measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import component.MeasurementComponent;

/** The device's measurement API status, and the trigger URIs fetched from the measurement service for it. */
public final class TriggerRegistry extends MeasurementComponent {
    /** Every trigger URI fetched, in order. */
    public final List<Uri> triggerUris = new ArrayList<>();
    public final DelayedTask refreshTask;

    public TriggerRegistry(MeasurementHub hub) {
        super(hub);
        this.refreshTask = new DelayedTask(hub) {
            @Override
            public void runTask() {
                refresh();
            }
        };
    }

    /**
     * The device's measurement API: 0 when the Android version has none, 1 when the version has one but
     * the device offers no such service, 2 when it can be used.
     */
    public final int apiStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return 0;
        }
        Context context = ((MeasurementHub) owner).context;
        return context.getSystemService(MeasurementManager.class) == null ? 1 : 2;
    }

    /** Refreshes on the worker after the delay; a null delay refreshes at once. */
    public final void scheduleRefresh(Long delayMillis) {
        refreshTask.schedule(delayMillis == null ? 0L : delayMillis);
    }

    /** Reads the API status again and, when the API can be used, fetches the trigger URIs. */
    public final void refresh() {
        checkOnWorkerThread();
        if (apiStatus() == 2) {
            ((MeasurementHub) owner).events.fetchTriggerUris();
        }
    }
}
