package com.google.android.gms.internal.auth;

import android.os.Parcel;

/**
 * Writer of field-by-field parcels. Every field, and the object itself, starts with a header
 * word: the field id in the low 16 bits and the size in bytes in the high 16 bits. A size of
 * 0xFFFF or more, or one not known until the value is written, is given as 0xFFFF in the word
 * and followed by an int holding the real size. A reader skips a field it does not know by its
 * size.
 */
public final class ParcelWriter {
    public static final int LONG_SIZE = 0xFFFF;

    private ParcelWriter() {}

    /** Opens an object with header id {@code id}; returns the position close fills the length in at. */
    public static int openObject(Parcel parcel, int id) {
        return openLong(parcel, id);
    }

    /** Closes an object or field opened at {@code sizePosition}: writes the bytes written since. */
    public static void close(Parcel parcel, int sizePosition) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - (sizePosition + 4));
        parcel.setDataPosition(end);
    }

    /** Writes the header of field {@code id} whose value takes {@code size} bytes. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= LONG_SIZE) {
            parcel.writeInt(id | (LONG_SIZE << 16));
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /** Writes string field {@code id}; a null string is left out. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int sizePosition = openLong(parcel, id);
        parcel.writeString(value);
        close(parcel, sizePosition);
    }

    private static int openLong(Parcel parcel, int id) {
        parcel.writeInt(id | (LONG_SIZE << 16));
        parcel.writeInt(0);
        return parcel.dataPosition() - 4;
    }
}
