package com.google.android.gms.internal.ads;

import measurement.MeasurementSettings;

/** The settings' monitor: the settings it watches and how long a stored value stays fresh. */
public final class SettingsMonitor {
    public final MeasurementSettings settings;
    public final long delayMillis;

    public SettingsMonitor(MeasurementSettings settings, long delayMillis) {
        this.settings = settings;
        this.delayMillis = delayMillis;
    }
}
