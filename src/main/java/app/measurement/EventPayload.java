/*
 * Parcelable form of one event, holding its name, parameter bundle, origin and timestamp.
 * writeToParcel writes these four in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** An event with its parameters, as handed to the measurement service. */
public final class EventPayload implements Parcelable {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public EventPayload(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // This order must match the reads in createFromParcel; changing one side alone shifts
        // every later field, since a Parcel has no field names.
        out.writeString(name);
        out.writeBundle(params);
        out.writeString(origin);
        out.writeLong(timestamp);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<EventPayload> CREATOR = new Creator<EventPayload>() {
        @Override
        public EventPayload createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order. The
            // Bundle gets this class's class loader for unmarshalling the values inside params.
            return new EventPayload(in.readString(), in.readBundle(EventPayload.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public EventPayload[] newArray(int size) {
            return new EventPayload[size];
        }
    };
}
