/*
 * Wraps one int type so it can go across a binder with a listener registration; the parcel holds
 * only that int.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** Names the kind of results a listener registered with the measurement service is sent. */
public final class JobDescriptor implements Parcelable {
    public final int type;

    public JobDescriptor(int type) {
        this.type = type;
    }

    /**
     * Makes a new object on each call. Two descriptors of the same type are not equal, because
     * equals is not overridden.
     */
    public static JobDescriptor forType(int type) {
        return new JobDescriptor(type);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<JobDescriptor> CREATOR = new Creator<JobDescriptor>() {
        @Override
        public JobDescriptor createFromParcel(Parcel in) {
            // Reads the single int writeToParcel wrote.
            return new JobDescriptor(in.readInt());
        }

        @Override
        public JobDescriptor[] newArray(int size) {
            return new JobDescriptor[size];
        }
    };
}
