// Stand-in for the device's measurement service, which ServiceClient binds to (action
// com.google.android.gms.measurement.START). A small in-memory AppMeasurementService: it keeps what it is
// told per app and answers the queries from what it holds. Tests register asBinder() with Robolectric's
// ShadowApplication.setComponentNameAndServiceForBindService.
package measurementhost;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.measurement.AppInstanceId;
import app.measurement.AppMeasurementService;
import app.measurement.EventPayload;
import app.measurement.JobDescriptor;
import app.measurement.ListCallback;
import app.measurement.Listener;
import app.measurement.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import measurement.ServiceConnectionHandler;

public final class DeviceMeasurementService implements AppMeasurementService {
    /** A screen as logEventRecord received it. */
    public record Screen(long id, String name, String screenClass, String packageName) {
    }

    private final Binder binder = new Binder();
    /** Every RequestInfo received, in order. */
    public final List<RequestInfo> requests = new ArrayList<>();
    public final List<Screen> screens = new ArrayList<>();
    public final Map<String, Bundle> defaultBundles = new HashMap<>();
    public final Map<String, List<EventPayload>> events = new HashMap<>();
    public final Map<String, String> instanceIds = new HashMap<>();
    /** Results the service holds per descriptor type, sent to listeners registered for that type. */
    public final Map<Integer, List<Object>> results = new HashMap<>();
    public final List<JobDescriptor> descriptors = new ArrayList<>();

    public DeviceMeasurementService() {
        binder.attachInterface(this, ServiceConnectionHandler.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void storeEventParams(EventPayload payload, RequestInfo requestInfo) {
        requests.add(requestInfo);
        events.computeIfAbsent(requestInfo.appId, k -> new ArrayList<>()).add(payload);
    }

    @Override
    public void logEventRecord(long screenId, String screenName, String screenClass, String packageName) {
        screens.add(new Screen(screenId, screenName, screenClass, packageName));
    }

    @Override
    public void onAppOpen(RequestInfo requestInfo) {
        requests.add(requestInfo);
    }

    @Override
    public void onAppResume(RequestInfo requestInfo) {
        requests.add(requestInfo);
    }

    @Override
    public void setDefaultBundle(Bundle bundle, RequestInfo requestInfo) {
        requests.add(requestInfo);
        defaultBundles.put(requestInfo.appId, bundle);
    }

    /** The app's instance id; the service assigns one the first time an app asks. */
    @Override
    public AppInstanceId getAppInstanceId(RequestInfo requestInfo) {
        requests.add(requestInfo);
        return new AppInstanceId(instanceIds.computeIfAbsent(requestInfo.appId, k -> UUID.randomUUID().toString()));
    }

    /** The params of the app's stored events that hold every value of the filter bundle. */
    @Override
    public List queryEventBundles(Bundle filter, RequestInfo requestInfo) {
        requests.add(requestInfo);
        List<Bundle> matching = new ArrayList<>();
        for (EventPayload event : events.getOrDefault(requestInfo.appId, List.of())) {
            boolean all = true;
            for (String key : filter.keySet()) {
                all &= Objects.equals(filter.get(key), event.params.get(key));
            }
            if (all) {
                matching.add(event.params);
            }
        }
        return matching;
    }

    /** The listener is sent the results held for the descriptor's type. */
    @Override
    public void registerEventListener(RequestInfo requestInfo, JobDescriptor jobDescriptor, Listener listener) {
        requests.add(requestInfo);
        descriptors.add(jobDescriptor);
        listener.onResults(new ArrayList<>(results.getOrDefault(jobDescriptor.type, List.of())));
    }

    // Calls the SDK does not make here.
    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("Not made by this SDK");
    }

    public void registerEventSink(app.measurement.EventSink sink, RequestInfo requestInfo) { throw unused(); }
    public byte[] fetchRawBytes(String key, EventPayload payload) { throw unused(); }
    public void startSession(RequestInfo requestInfo) { throw unused(); }
    public void onAppClosed(RequestInfo requestInfo) { throw unused(); }
    public void clearUserData(RequestInfo requestInfo) { throw unused(); }
    public void setUserAttribute(app.measurement.UserAttributeParcel attribute, RequestInfo requestInfo) { throw unused(); }
    public void disconnectClient(RequestInfo requestInfo) { throw unused(); }
    public List getUserProperties(String appId, String origin, String prefix, boolean includeAll) { throw unused(); }
    public List getUserPropertiesFiltered(String origin, String prefix, boolean includeAll, RequestInfo requestInfo) { throw unused(); }
    public void queryEventsWithCallback(RequestInfo requestInfo, Bundle bundle, ListCallback callback) { throw unused(); }
    public List getConditionalProperties(String appId, String origin, String prefix) { throw unused(); }
    public List getConditionalPropertiesByOrigin(String origin, String prefix, RequestInfo requestInfo) { throw unused(); }
    public void registerStateCallback(RequestInfo requestInfo, app.measurement.StateCallback callback) { throw unused(); }
    public String getCachedAppId(RequestInfo requestInfo) { throw unused(); }
    public void resetAnalyticsData(RequestInfo requestInfo) { throw unused(); }
}
