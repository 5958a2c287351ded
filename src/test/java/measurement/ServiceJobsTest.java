/*
 * These tests bind the hub to a fake device measurement service through Robolectric, run tasks on
 * the hub's worker thread, and check what reaches the fake, the shared prefs and the "FA" log.
 * Startup runs the kind-9 init task and then settles, so every test begins with the client
 * connected. on() runs work on the scheduler and blocks until it ends. settle() switches between
 * the worker and the main looper so that a connection started on the worker is delivered and its
 * queued tasks run.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import app.measurement.AsyncQueryTask;
import app.measurement.PropertyKeys;
import app.measurement.EventPayload;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.ReferrerServiceProxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import measurement.tasks.DispatchTask;
import measurementhost.DeviceMeasurementService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import referrerhost.InstallReferrerBinder;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String pkg = app.getPackageName();
    /**
     * These are the prefs the hub reads and writes; the tests seed them and inspect them directly.
     */
    final SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    final DeviceMeasurementService svc = new DeviceMeasurementService();
    /**
     * Binding to this component returns the fake's binder, as registered in start().
     */
    final ComponentName name = new ComponentName("com.google.android.gms", "m.S");
    MeasurementHub hub;
    ServiceClient client;

    @Before
    public void start() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(name, svc.asBinder());
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        InitConfig c = new InitConfig(1L, null);
        hub = new MeasurementHub(app, c);
        on(new DispatchTask(c, 9, hub));
        settle();
        client = hub.serviceClient;
    }

    void on(Runnable r) throws Exception {
        FutureTask<?> f = new FutureTask<>(r, null);
        hub.scheduler.execute(f);
        // Failures come back wrapped in ExecutionException; installReferrer depends on that.
        f.get();
    }

    // Lets a started connection arrive and its queued tasks run.
    void settle() throws Exception {
        on(() -> {});
        shadowOf(Looper.getMainLooper()).idle();
        on(() -> {});
    }

    static long logged(String line) {
        // Counts exact matches, so a test can check that a line was logged only once.
        return ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.equals(line)).count();
    }

    static <T> T last(List<T> l) {
        return l.get(l.size() - 1);
    }

    @Test
    public void sessionId() throws Exception {
        List<Bundle> got = new ArrayList<>();
        BundleReceiver r = got::add;
        long now = System.currentTimeMillis();
        SharedPreferences.Editor e = prefs.edit();
        e.putLong("session_id", 42).putLong("last_session_activity", now).commit();
        // Kind 13 hands the session id to the receiver. Only the first case, id 42 with recent
        // activity, gives a bundle, with "r" set to 42. A zero id, activity stamped at 1 ms, or
        // denied analytics storage each give null.
        on(new DispatchTask(r, 13, hub.events));
        e.putLong("session_id", 0).commit();
        on(new DispatchTask(r, 13, hub.events));
        e.putLong("session_id", 42).putLong("last_session_activity", 1).commit();
        on(new DispatchTask(r, 13, hub.events));
        e.putLong("last_session_activity", now).putString("consent_settings", "ANALYTICS_STORAGE=DENIED").commit();
        on(new DispatchTask(r, 13, hub.events));
        assertEquals(42L, got.get(0).getLong("r"));
        assertEquals(Arrays.asList(got.get(0), null, null, null), got);
    }

    // The precedence rule: an equal source overrides, a lower one is only logged.
    @Test
    public void dmaConsent() throws Exception {
        // Both consents come from source -20, so b overrides a. Each one is stored in prefs and
        // sent to the service as its latest request.
        DmaConsent a = new DmaConsent(true, -20, null, null), b = new DmaConsent(false, -20, true, "t");
        for (DmaConsent d : List.of(a, b)) {
            on(new DispatchTask(d, 14, hub.events));
            assertEquals(d.serialized, prefs.getString("dma_consent_settings", null));
            assertEquals(d.serialized, last(svc.requests).dmaConsent);
        }
        int told = svc.requests.size();
        // Source -19 ranks below -20: it is only logged, the stored settings stay those of b, and
        // no request reaches the service.
        on(new DispatchTask(new DmaConsent(true, -19, null, null), 14, hub.events));
        assertEquals(1, logged("Lower precedence consent source ignored, proposed source: -19"));
        assertEquals(b.serialized, prefs.getString("dma_consent_settings", null));
        assertEquals(told, svc.requests.size());
    }

    @Test
    public void currentScreen() throws Exception {
        // Kind 16 sends the screen to the connected service together with the app's package name.
        on(new DispatchTask(new ScreenInfo("home", "Main", 7L), 16, client));
        assertEquals(List.of(new DeviceMeasurementService.Screen(7L, "home", "Main", pkg)), svc.screens);
    }

    @Test
    public void serviceDisconnected() throws Exception {
        client.connection.onServiceDisconnected(name);
        // A second disconnect is not logged again. Settling afterwards reconnects to the same fake
        // service.
        client.connection.onServiceDisconnected(name);
        on(() -> assertNull(client.service));
        assertEquals(1, logged("Disconnected from device MeasurementService: " + name));
        settle();
        assertSame(svc, client.service);
    }

    @Test
    public void installReferrer() throws Exception {
        InstallReferrerBinder ref = new InstallReferrerBinder();
        ReferrerConnection c = new ReferrerConnection(new ReferrerClient(hub), pkg);
        // This overload gives no kind number. The failure surfaces from the worker wrapped in
        // ExecutionException, after the fake has been asked about the package and a null response
        // has been logged.
        Exception e = assertThrows(ExecutionException.class, () -> on(new DispatchTask(c, new ReferrerServiceProxy(ref), c)));
        assertEquals("Unexpected call on client side", e.getCause().getMessage());
        assertEquals(List.of(pkg), ref.asked);
        assertEquals(1, logged("Install Referrer Service returned a null response"));
    }

    @Test
    public void bundleQuery() throws Exception {
        // Default event parameters act as a filter: "a" matches on level 3 even though it has an
        // extra key, while "b" with level 4 is left out.
        prefs.edit().putString("default_event_parameters", "{\"level\":3}").commit();
        Bundle hit = new Bundle(), miss = new Bundle();
        hit.putLong("level", 3);
        hit.putString("x", "y");
        miss.putLong("level", 4);
        svc.events.put(pkg, List.of(new EventPayload("a", hit, "app", 1), new EventPayload("b", miss, "app", 2)));
        // Both branches: the device-wide setting picks field assignment.
        for (String byFields : new String[] {"false", "true"}) {
            // Both values of the device-wide property are tried, and both must give the same
            // result.
            ShadowSystemProperties.override(PropertyKeys.KEY_DISPATCH_INIT.name, byFields);
            AtomicReference<Object> ref = new AtomicReference<>();
            on(new AsyncQueryTask(hub.events, ref, 0));
            assertEquals(List.of(hit), ref.get());
        }
    }

    @Test
    public void listenerQuery() throws Exception {
        // Query type 1 returns the service's results for descriptor type 4, the type the last
        // descriptor sent was built with.
        svc.results.put(4, List.of("job"));
        AtomicReference<Object> ref = new AtomicReference<>();
        on(new AsyncQueryTask(hub.events, ref, 1));
        assertEquals(List.of("job"), ref.get());
        assertEquals(4, last(svc.descriptors).type);
    }

    // Without analytics storage consent the instance id the service gives is not kept.
    @Test
    public void instanceIdNeedsConsent() throws Exception {
        // Consent is denied before a new hub starts, so the service still hands out an instance id
        // but it is never stored in prefs.
        prefs.edit().putString("consent_settings", "ANALYTICS_STORAGE=DENIED").putInt("consent_source", -20).commit();
        hub = new MeasurementHub(app, new InitConfig(1L, null));
        on(new DispatchTask(new InitConfig(1L, null), 9, hub));
        settle();
        assertNotNull(svc.instanceIds.get(pkg));
        assertFalse(prefs.contains("app_instance_id"));
    }

    // Startup's tasks waited for the connection; without a service tasks wait and a connection starts.
    @Test
    public void queueAndConnect() throws Exception {
        assertNotNull(svc.defaultBundles.get(pkg));
        assertEquals(svc.instanceIds.get(pkg), prefs.getString("app_instance_id", null));
        List<Integer> ran = new ArrayList<>();
        // After the disconnect the client is unbound. An enqueued task then waits, and sending a
        // screen fails and is logged.
        on(client::disconnect);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(client.connection));
        on(() -> client.enqueue(() -> ran.add(1)));
        on(new DispatchTask(new ScreenInfo("a", "b", 1L), 16, client));
        assertEquals(1, logged("Failed to send current screen to service"));
        assertEquals(List.of(), ran);
        // After reconnecting, the waiting task runs before the next one, the next one runs at
        // once, and the failed screen is not sent again.
        settle();
        on(() -> client.enqueue(() -> ran.add(2)));
        assertEquals(List.of(1, 2), ran);
        assertEquals(List.of(), svc.screens);
    }
}
