package com.google.android.gms.measurement.internal;

import measurement.MeasurementHub;

/** The SDK's entry service object; calls made on it reach the hub it holds. */
public final class AppMeasurementDynamiteService {
    public MeasurementHub hub;
}
