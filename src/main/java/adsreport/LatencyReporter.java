/*
 * Stores a named latency in the target's latency map, where a later report under the same name
 * replaces the earlier value.
 */
package adsreport;

import com.google.android.gms.internal.ads.LatencyReport;

/** Reports named latencies to a report target. */
public final class LatencyReporter {
    private LatencyReporter() {}

    public static void report(LatencyReport target, String name, long millis) {
        synchronized (target.latencies) {
            target.latencies.put(name, millis);
        }
    }
}
