package measurement;

import android.os.Bundle;

import java.util.EnumMap;

/**
 * Ad user data and ad personalization consent, the source that set them, and the TCF signals
 * (gdprApplies, tcString) that came with them when there were any.
 */
public final class DmaConsent {
    public final EnumMap<ConsentType, ConsentStatus> values;
    public final int source;
    public final Boolean gdprApplies;
    public final String tcString;
    /** "source;values;gdprApplies;tcString" as kept in the preferences. */
    public final String serialized;

    public DmaConsent(EnumMap<ConsentType, ConsentStatus> values, int source, Boolean gdprApplies, String tcString) {
        this.values = values;
        this.source = source;
        this.gdprApplies = gdprApplies;
        this.tcString = tcString;
        this.serialized = source + ";" + ConsentState.writeValues(values) + ";"
                + (gdprApplies == null ? "" : gdprApplies.toString()) + ";" + (tcString == null ? "" : tcString);
    }

    /** Ad user data consent as true (granted), false (denied) or null (not set). */
    public DmaConsent(Boolean adUserData, int source, Boolean gdprApplies, String tcString) {
        this(adUserDataValues(adUserData), source, gdprApplies, tcString);
    }

    private static EnumMap<ConsentType, ConsentStatus> adUserDataValues(Boolean adUserData) {
        EnumMap<ConsentType, ConsentStatus> values = new EnumMap<>(ConsentType.class);
        if (adUserData != null) {
            values.put(ConsentType.AD_USER_DATA, adUserData ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
        }
        return values;
    }

    /** The consent serialized stored; nothing stored is an empty consent at source 100, the lowest precedence. */
    public static DmaConsent parse(String serialized) {
        if (serialized == null || serialized.isEmpty()) {
            return new DmaConsent(new EnumMap<>(ConsentType.class), 100, null, null);
        }
        String[] parts = serialized.split(";", 4);
        return new DmaConsent(ConsentState.readValues(parts[1]), Integer.parseInt(parts[0]),
                parts[2].isEmpty() ? null : Boolean.valueOf(parts[2]), parts[3].isEmpty() ? null : parts[3]);
    }

    /** Ad user data and ad personalization from a bundle of "granted"/"denied" values. */
    public static DmaConsent fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> values = new EnumMap<>(ConsentType.class);
        ConsentState.readStatus(values, bundle, ConsentType.AD_USER_DATA);
        ConsentState.readStatus(values, bundle, ConsentType.AD_PERSONALIZATION);
        return new DmaConsent(values, source, null, null);
    }

    /** Whether the bundle allows personalized ads: true for "granted", false for "denied", else null. */
    public static Boolean readAdPersonalization(Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> values = new EnumMap<>(ConsentType.class);
        ConsentState.readStatus(values, bundle, ConsentType.AD_PERSONALIZATION);
        ConsentStatus status = values.get(ConsentType.AD_PERSONALIZATION);
        return status == null ? null : status == ConsentStatus.GRANTED;
    }

    @Override
    public String toString() {
        return serialized;
    }
}
