package adsclient;

import android.content.Context;

/** Runs the ad initialisation on an executor. */
public final class InitRunnable implements Runnable {
    public final AdsSettings settings;
    public final Context context;
    /** The executor it was made for: 0 background, 1 secondary. */
    public final int mode;

    public InitRunnable(AdsSettings settings, Context context, int mode) {
        this.settings = settings;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        settings.runInitialization(context);
    }
}
