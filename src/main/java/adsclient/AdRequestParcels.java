/*
 * Builds the Bundle the ad service loads from, holding the app's package name and the request's
 * content URL and keywords.
 */
package adsclient;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/** Makes the parcel the ad service loads an ad from. */
public final class AdRequestParcels {
    private AdRequestParcels() {}

    public static Bundle create(Context context, AdRequestData data) {
        Bundle parcel = new Bundle();
        parcel.putString("package_name", context.getPackageName());
        parcel.putString("content_url", data.contentUrl);
        // The keywords are copied into a new ArrayList; a null keywords list throws here.
        parcel.putStringArrayList("keywords", new ArrayList<>(data.keywords));
        return parcel;
    }
}
