package compat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import receivers.MeasurementReceiver;

/** Registers receivers at run time on every Android version. */
public final class ReceiverCompat {
    private ReceiverCompat() {}

    /** From API 33 a run-time receiver must say whether it is exported. */
    public static void register(Context context, MeasurementReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter,
                    receiver.exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
