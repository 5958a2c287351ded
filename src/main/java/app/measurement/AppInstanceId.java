/*
 * Carries the app instance id across a binder. writeToParcel writes the single string, and CREATOR
 * reads it back into a new object.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** The measurement service's answer to AppMeasurementService.getAppInstanceId: the app instance id. */
public final class AppInstanceId implements Parcelable {
    public final String id;

    public AppInstanceId(String id) {
        this.id = id;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // A null id is written as a null string and read back as null.
        out.writeString(id);
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<AppInstanceId> CREATOR = new Creator<AppInstanceId>() {
        @Override
        public AppInstanceId createFromParcel(Parcel in) {
            return new AppInstanceId(in.readString());
        }

        @Override
        public AppInstanceId[] newArray(int size) {
            return new AppInstanceId[size];
        }
    };
}
