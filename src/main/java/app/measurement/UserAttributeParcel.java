/*
 * Holds one user attribute, made of a name, timestamp, origin and value, as a Parcelable. The
 * value-based constructor stores it in at most one of longValue, doubleValue or stringValue, and
 * getValue returns the first non-null one in that order. writeToParcel emits numbered fields and
 * skips the long and double fields entirely when they are null.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import checks.ArgumentChecks;
import com.google.android.gms.internal.auth.ParcelWriter;
import safeparcel.SafeParcelBase;

public final class UserAttributeParcel extends SafeParcelBase {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new UserAttributeParcelCreator(0);
    public final int versionCode;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    /**
     * Takes every field as given, so more than one value field may end up set. getValue then
     * prefers long, then double, then string.
     */
    public UserAttributeParcel(int versionCode, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.versionCode = versionCode;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Version 1 parcels carry the double value as a Float.
        if (versionCode == 1) {
            // A null floatValue keeps doubleValue, which writeToParcel writes as field 8 for every
            // version, instead of unboxing, which would throw NullPointerException.
            this.doubleValue = floatValue != null ? floatValue.doubleValue() : doubleValue;
        } else {
            this.doubleValue = doubleValue;
        }

        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Sorts value by its runtime type into the matching field and leaves the other two null. A
     * null value gives an attribute with no value, and any other type is rejected. For example, 5L
     * sets longValue to 5, while an Integer 5 or a Float throws IllegalArgumentException.
     */
    public UserAttributeParcel(long timestamp, Object value, String name, String origin) {
        ArgumentChecks.checkNotEmpty(name);
        // Attributes built here are always version 2, so the Float handling in the other
        // constructor never applies to them.
        this.versionCode = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else {
            if (!(value instanceof Double)) {
                throw new IllegalArgumentException("User attribute given of un-supported type");
            }

            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        }

    }

    public UserAttributeParcel(AttributeRecord record) {
        this(record.timestamp, record.value, record.name, record.origin);
    }

    /**
     * With no value field set, the result is stringValue, which is null.
     */
    public final Object getValue() {
        if (this.longValue != null) {
            return this.longValue;
        } else {
            if (this.doubleValue != null) {
                return this.doubleValue;
            } else {
                return this.stringValue;
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart must be passed to close after every field is written. Field ids run 1 to 4,
        // then 6 to 8, and 5 is never written.
        int headerStart = ParcelWriter.openObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        // A null long or double writes nothing, neither header nor value, while the two string
        // fields are always passed to writeString.
        if (this.longValue != null) {
            ParcelWriter.writeHeader(parcel, 4, 8);
            parcel.writeLong(this.longValue);
        }

        ParcelWriter.writeString(parcel, 6, this.stringValue);
        ParcelWriter.writeString(parcel, 7, this.origin);
        if (this.doubleValue != null) {
            ParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(this.doubleValue);
        }

        ParcelWriter.close(parcel, headerStart);
    }
}
