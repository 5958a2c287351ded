/*
 * Declares the measurement flags as shared constants. Each default's type fixes what Flag.get
 * converts an override to, so a reader must use the matching typed getter.
 */
package measurement;

/** The measurement settings and their defaults. */
public final class Flags {
    public static final Flag monitorDelay = new Flag("measurement.monitor_delay_millis", 3600000L);
    public static final Flag batchesEnabled = new Flag("measurement.batches_enabled", false);
    public static final Flag triggerUrisEnabled = new Flag("measurement.trigger_uris_enabled", false);
    public static final Flag registrarDelay = new Flag("measurement.registrar_delay_millis", 10000L);
    /**
     * This default is an Integer, unlike the other numeric flags here, so it must be read with
     * getIntSetting; a Long cast would fail.
     */
    public static final Flag triggerFetchDelay = new Flag("measurement.trigger_fetch_delay_seconds", 30);
    public static final Flag sessionTimeout = new Flag("measurement.session_timeout_millis", 1800000L);
    public static final Flag skipComponentCheck = new Flag("measurement.skip_component_check", false);
}
