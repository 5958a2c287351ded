package app.measurement;

import measurement.Flag;

/** The settings that AsyncQueryTask reads, with their defaults; an app's meta-data may override them. */
public final class PropertyKeys {
    public static final Flag KEY_FIRST = new Flag("measurement.query.boolean", false);
    public static final Flag KEY_SECOND = new Flag("measurement.query.long", 0L);
    public static final Flag KEY_THIRD = new Flag("measurement.query.int", 0);
    public static final Flag KEY_FOURTH = new Flag("measurement.query.string", "");
    public static final Flag KEY_FIFTH = new Flag("measurement.query.double", 0.0);
    public static final Flag KEY_DISPATCH_INIT = new Flag("measurement.query.dispatch_by_fields", false);
}
