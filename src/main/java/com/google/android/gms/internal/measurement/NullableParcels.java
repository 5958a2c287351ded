/*
 * Writes a Parcelable behind an int flag, 0 for null and 1 for present; read needs the creator of
 * the type that write wrote.
 */
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers for nullable Parcelables: a presence int, then the value. */
public final class NullableParcels {
    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static Object read(Parcel parcel, Parcelable.Creator creator) {
        // Any nonzero flag counts as present.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
