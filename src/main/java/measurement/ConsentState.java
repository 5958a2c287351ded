package measurement;

import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/** Storage consent: a status for each consent type set, and the source that set them. */
public final class ConsentState {
    public final EnumMap<ConsentType, ConsentStatus> values;
    public final int source;

    public ConsentState(EnumMap<ConsentType, ConsentStatus> values, int source) {
        this.values = values;
        this.source = source;
    }

    /** An empty state: every type counts as not set. */
    public ConsentState(int source) {
        this(new EnumMap<>(ConsentType.class), source);
    }

    /** Ad and analytics storage from a bundle of "granted"/"denied" values; other values are left unset. */
    public static ConsentState fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> values = new EnumMap<>(ConsentType.class);
        readStatus(values, bundle, ConsentType.AD_STORAGE);
        readStatus(values, bundle, ConsentType.ANALYTICS_STORAGE);
        return new ConsentState(values, source);
    }

    /** The state stored as serialize() wrote it; null or empty gives an empty state. */
    public static ConsentState parse(String serialized, int source) {
        return new ConsentState(readValues(serialized), source);
    }

    /** "TYPE=STATUS" entries separated by commas, in type order. */
    public final String serialize() {
        return writeValues(values);
    }

    /** Only an explicit DENIED withholds consent; a type not set counts as granted. */
    public final boolean isGranted(ConsentType type) {
        ConsentStatus status = values.get(type);
        return status == null || status == ConsentStatus.UNINITIALIZED || status == ConsentStatus.GRANTED;
    }

    // A lower or equal source number is a higher precedence source, so it may replace the stored one.
    public static boolean canOverride(int proposed, int stored) {
        return proposed <= stored;
    }

    static void readStatus(EnumMap<ConsentType, ConsentStatus> values, Bundle bundle, ConsentType type) {
        String value = bundle.getString(type.key);
        if ("granted".equals(value)) {
            values.put(type, ConsentStatus.GRANTED);
        } else if ("denied".equals(value)) {
            values.put(type, ConsentStatus.DENIED);
        }
    }

    static String writeValues(EnumMap<ConsentType, ConsentStatus> values) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<ConsentType, ConsentStatus> entry : values.entrySet()) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(entry.getKey().name()).append('=').append(entry.getValue().name());
        }
        return out.toString();
    }

    static EnumMap<ConsentType, ConsentStatus> readValues(String serialized) {
        EnumMap<ConsentType, ConsentStatus> values = new EnumMap<>(ConsentType.class);
        if (serialized != null && !serialized.isEmpty()) {
            for (String entry : serialized.split(",")) {
                String[] parts = entry.split("=");
                values.put(ConsentType.valueOf(parts[0]), ConsentStatus.valueOf(parts[1]));
            }
        }
        return values;
    }

    @Override
    public String toString() {
        return serialize() + " (source " + source + ")";
    }
}
