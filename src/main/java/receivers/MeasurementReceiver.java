package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import measurement.MeasurementHub;

/** Receives the measurement service's broadcasts that trigger URIs or batches are available. */
public final class MeasurementReceiver extends BroadcastReceiver {
    public static final String TRIGGERS_AVAILABLE = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE";
    public static final String BATCHES_AVAILABLE = "com.google.android.gms.measurement.BATCHES_AVAILABLE";

    /** Which receiver this is: 10 is the app receiver startup registers. */
    public final int kind;
    public final MeasurementHub hub;
    /** Whether other apps may send to it when registered at run time. */
    public final boolean exported;

    public MeasurementReceiver(int kind, MeasurementHub hub, boolean exported) {
        this.kind = kind;
        this.hub = hub;
        this.exported = exported;
    }

    /** The receiver declared in the manifest: it has no hub until measurement has started. */
    public MeasurementReceiver() {
        this(10, null, false);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (hub == null) {
            Log.w("FA", "Measurement not started, broadcast ignored: " + action);
            return;
        }
        if (TRIGGERS_AVAILABLE.equals(action)) {
            hub.log.debug.log("Trigger URIs available");
            hub.events.fetchTriggerUris();
        } else if (BATCHES_AVAILABLE.equals(action)) {
            hub.log.debug.log("Batches available");
            hub.getTriggerRegistry().scheduleRefresh(0L);
        } else {
            hub.log.warning.log(kind, action, "Unexpected broadcast for receiver, action");
        }
    }
}
