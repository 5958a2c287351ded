/*
 * Declares the Android binder interface of the measurement service: calls that store events, user
 * attributes and default bundles, report app open, resume and close, and read back properties,
 * event bundles and ids. Most calls carry a RequestInfo. Results come back as return values or
 * through the ListCallback, StateCallback, EventSink or Listener objects passed in.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppMeasurementService extends IInterface {
    void storeEventParams(EventPayload payload, RequestInfo requestInfo);

    void registerEventSink(EventSink sink, RequestInfo requestInfo);

    byte[] fetchRawBytes(String key, EventPayload payload);

    /**
     * This is the only method here that declares RemoteException, so callers must catch or
     * propagate that checked exception.
     */
    void logEventRecord(long timestamp, String name, String origin, String appId) throws RemoteException;

    void startSession(RequestInfo requestInfo);

    void onAppClosed(RequestInfo requestInfo);

    void onAppOpen(RequestInfo requestInfo);

    void onAppResume(RequestInfo requestInfo);

    void setDefaultBundle(Bundle bundle, RequestInfo requestInfo);

    void clearUserData(RequestInfo requestInfo);

    void setUserAttribute(UserAttributeParcel attribute, RequestInfo requestInfo);

    void disconnectClient(RequestInfo requestInfo);

    List getUserProperties(String appId, String origin, String prefix, boolean includeAll);

    List getUserPropertiesFiltered(String origin, String prefix, boolean includeAll, RequestInfo requestInfo);

    AppInstanceId getAppInstanceId(RequestInfo requestInfo);

    List queryEventBundles(Bundle bundle, RequestInfo requestInfo);

    void queryEventsWithCallback(RequestInfo requestInfo, Bundle bundle, ListCallback callback);

    /**
     * The conditional-property lookup has two forms: this one is keyed by an explicit appId, and
     * the next takes a RequestInfo instead.
     */
    List getConditionalProperties(String appId, String origin, String prefix);

    List getConditionalPropertiesByOrigin(String origin, String prefix, RequestInfo requestInfo);

    void registerStateCallback(RequestInfo requestInfo, StateCallback callback);

    String getCachedAppId(RequestInfo requestInfo);

    void resetAnalyticsData(RequestInfo requestInfo);

    void registerEventListener(RequestInfo requestInfo, JobDescriptor jobDescriptor, Listener listener);
}
