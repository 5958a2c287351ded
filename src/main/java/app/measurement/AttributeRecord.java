package app.measurement;

// One user attribute as kept by the app: its name, value, origin and when it was set.
public final class AttributeRecord {
    public final long timestamp;
    public final Object value;
    public final String name;
    public final String origin;

    public AttributeRecord(long timestamp, Object value, String name, String origin) {
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }
}
