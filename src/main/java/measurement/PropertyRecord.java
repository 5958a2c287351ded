package measurement;

import java.util.concurrent.atomic.AtomicReference;

/** A user property to set for an app; a null value means the property is removed. */
public final class PropertyRecord {
    public final String appId;
    public final String name;
    public final AtomicReference<Object> value;

    public PropertyRecord(String appId, String name, Object value) {
        this.appId = appId;
        this.name = name;
        this.value = new AtomicReference<>(value);
    }
}
