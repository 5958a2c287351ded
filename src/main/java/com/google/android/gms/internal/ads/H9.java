package com.google.android.gms.internal.ads;

import measurement.MeasurementSettings;

/** The settings' monitor: the settings it watches and how long a stored value stays fresh. */
public final class H9 {
    public final MeasurementSettings settings;
    public final long delayMillis;

    public H9(MeasurementSettings settings, long delayMillis) {
        this.settings = settings;
        this.delayMillis = delayMillis;
    }
}
