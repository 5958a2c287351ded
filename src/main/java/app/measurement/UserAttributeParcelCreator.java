package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.auth.ParcelWriter;

/**
 * Reads a UserAttributeParcel written by its writeToParcel (headers as ParcelWriter writes them). Fields
 * left out keep null (or defaultVersionCode for field 1); unknown field ids are skipped.
 */
public final class UserAttributeParcelCreator implements Parcelable.Creator<UserAttributeParcel> {
    public final int defaultVersionCode;

    public UserAttributeParcelCreator(int defaultVersionCode) {
        this.defaultVersionCode = defaultVersionCode;
    }

    @Override
    public UserAttributeParcel createFromParcel(Parcel parcel) {
        int objectSize = size(parcel, parcel.readInt());
        int end = parcel.dataPosition() + objectSize;
        int versionCode = defaultVersionCode;
        String name = null;
        long timestamp = 0;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = size(parcel, header);
            int fieldEnd = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 1: versionCode = parcel.readInt(); break;
                case 2: name = parcel.readString(); break;
                case 3: timestamp = parcel.readLong(); break;
                case 4: longValue = parcel.readLong(); break;
                // Only version 1 writers put the double value here, as a float.
                case 5: floatValue = parcel.readFloat(); break;
                case 6: stringValue = parcel.readString(); break;
                case 7: origin = parcel.readString(); break;
                case 8: doubleValue = parcel.readDouble(); break;
                default: break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new UserAttributeParcel(versionCode, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public UserAttributeParcel[] newArray(int size) {
        return new UserAttributeParcel[size];
    }

    // The size a header word gives, read from the int after it when the word holds ParcelWriter.LONG_SIZE.
    private static int size(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == ParcelWriter.LONG_SIZE ? parcel.readInt() : size;
    }
}
