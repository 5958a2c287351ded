package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/** A latency report target: keeps each reported latency in milliseconds by name. */
public final class LatencyReport {
    public final Map<String, Long> latencies = new LinkedHashMap<>();
}
