package safeparcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written field by field with ParcelWriter's headers. Subclasses write their
 * fields in writeToParcel and read them back in their CREATOR.
 */
public abstract class SafeParcelBase implements Parcelable {
    // These parcels carry no file descriptors.
    @Override
    public final int describeContents() {
        return 0;
    }
}
