/*
 * Mutable app metadata sent over the binder. The no-argument constructor leaves every field null
 * or zero for the caller to fill in. The Parcel constructor reads all nine fields back in the
 * order writeToParcel writes them.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** The app's metadata sent with each call to the measurement service. */
public final class RequestInfo implements Parcelable {
    public String appId;
    public String gmpAppId;
    public String admobAppId;
    public String appVersion;
    public long versionCode;
    public String consentSettings;
    public String dmaConsent;
    public String instanceId;
    public String userId;

    public RequestInfo() {
    }

    /**
     * The reads must keep the exact order and types of writeToParcel. versionCode is the only
     * long, so swapping it with a string would misread every field after it.
     */
    private RequestInfo(Parcel in) {
        appId = in.readString();
        gmpAppId = in.readString();
        admobAppId = in.readString();
        appVersion = in.readString();
        versionCode = in.readLong();
        consentSettings = in.readString();
        dmaConsent = in.readString();
        instanceId = in.readString();
        userId = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(gmpAppId);
        out.writeString(admobAppId);
        out.writeString(appVersion);
        out.writeLong(versionCode);
        out.writeString(consentSettings);
        out.writeString(dmaConsent);
        out.writeString(instanceId);
        out.writeString(userId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel in) {
            // The private Parcel constructor is reachable only through this creator.
            return new RequestInfo(in);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };
}
