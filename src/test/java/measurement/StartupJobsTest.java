/*
 * These tests run the hub's kind-9 init task against the test app's manifest and resources, then
 * check the identity it reads, the prefs it writes, the default consent and the "FA" log. on()
 * runs work on the hub's worker and rethrows the task's own failure, so assertThrows sees the real
 * exception type. A fresh hub is built for each test method, and each hub can be initialized only
 * once.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import app.measurement.AsyncQueryTask;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import measurement.tasks.DispatchTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    final MeasurementHub hub = new MeasurementHub(app, new InitConfig(1L, null));
    /**
     * These are the ids the startup is expected to read from the app's configuration and copy into
     * identity and prefs.
     */
    static final String GMP = "1:123456789:android:abcdef", ADMOB = "ca-app-pub-0000000000000000~0000000000";

    {
        // Android grants the manifest's normal permissions at install; Robolectric leaves that to the test.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    }

    void on(Runnable r) throws Throwable {
        FutureTask<?> f = new FutureTask<>(r, null);
        hub.scheduler.execute(f);
        try {
            f.get();
        } catch (ExecutionException e) {
            // Unwrapping the cause lets startup() compare the "Can't initialize twice"
            // IllegalStateException directly.
            throw e.getCause();
        }
    }

    void start() throws Throwable {
        // A new InitConfig is built on each call, so the second init on the same hub is refused by
        // the hub's own state.
        on(new DispatchTask(new InitConfig(1L, null), 9, hub));
    }

    List<String> log() {
        return ShadowLog.getLogsForTag("FA").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startup() throws Throwable {
        start();
        Identity id = hub.identity;
        // Package name, installer, version name and code, app name, and both app ids are all
        // filled in at startup.
        assertEquals(List.of(app.getPackageName(), "manual_install", "1.7", 7, "Measurement Example", GMP, ADMOB),
                List.of(id.packageName, id.installerPackage, id.versionName, id.versionCode, id.appName, id.googleAppId, id.admobAppId));
        assertEquals(List.of("purchase", "level_up"), id.safelistedEvents);
        assertTrue(prefs.getBoolean("has_been_opened", false));
        assertEquals(hub.firstOpenTime, prefs.getLong("first_open_time", 0));
        assertEquals(GMP, prefs.getString("gmp_app_id", null));
        assertEquals(ADMOB, prefs.getString("admob_app_id", null));
        // With no stored consent, startup writes the defaults under source -10, for both the
        // consent settings and the DMA settings.
        assertEquals("AD_STORAGE=DENIED,ANALYTICS_STORAGE=GRANTED", prefs.getString("consent_settings", null));
        assertEquals(-10, prefs.getInt("consent_source", 0));
        assertTrue(prefs.getString("dma_consent_settings", "").startsWith("-10;AD_USER_DATA=GRANTED"));
        // The message prints every pref, so a failure shows what startup actually wrote.
        assertTrue(prefs.getAll().toString(), hub.settings.initDone.get() && hub.started && hub.events.tcfListener != null);
        assertTrue(log().contains("App measurement initialized, version: 114010"));
        assertFalse(log().toString(), log().toString().contains("Not all components initialized"));
        assertEquals("Can't initialize twice", assertThrows(IllegalStateException.class, this::start).getMessage());
    }

    // A changed app id wipes the prefs but measurement_enabled, and clears the instance id.
    @Test
    public void appIdChange() throws Throwable {
        // An old app id is seeded along with other keys. Startup replaces the id, keeps
        // measurement_enabled and removes the rest.
        prefs.edit().putString("gmp_app_id", "old").putBoolean("measurement_enabled", true)
                .putString("app_instance_id", "i").putString("other", "x").commit();
        start();
        assertEquals(GMP, prefs.getString("gmp_app_id", null));
        assertTrue(prefs.getBoolean("measurement_enabled", false));
        assertFalse(prefs.contains("other") || prefs.contains("app_instance_id"));
        assertTrue(log().contains("Rechecking which service to use due to a GMP App Id change"));
    }

    // Without a network permission only the diagnostics are logged and no app id is stored.
    @Test
    public void noPermission() throws Throwable {
        // Denying INTERNET makes startup log the two diagnostics and skip storing the app id.
        shadowOf(app).denyPermissions("android.permission.INTERNET");
        start();
        assertTrue(log().containsAll(List.of("App is missing INTERNET permission", "Uploading is not possible. App measurement disabled")));
        assertFalse(prefs.contains("gmp_app_id"));
    }

    // Without a GMP app id, origin "am" and an override give the AdMob app id.
    @Test
    public void admobOverride() throws Throwable {
        // There is no GMP id here, so googleAppId stays empty while the override is stored as the
        // AdMob id.
        hub.origin = "am";
        hub.appIdOverride = "ca-app-pub-1~2";
        hub.packageOverride = "android";
        start();
        assertEquals("", hub.identity.googleAppId);
        assertEquals("ca-app-pub-1~2", prefs.getString("admob_app_id", null));
    }

    // An invalid name or an empty list leaves no safelist.
    @Test
    public void safelistRules() throws Throwable {
        for (String array : new String[] {"invalid_events", "no_events"}) {
            // The meta-data is pointed at the resource id for each array name. A new hub is needed
            // each round because init runs once per hub.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                    .putInt("analytics.safelisted_events", app.getResources().getIdentifier(array, "array", app.getPackageName()));
            MeasurementHub h = new MeasurementHub(app, new InitConfig(1L, null));
            // The hub is started by hand here because on() is tied to the field hub.
            FutureTask<?> f = new FutureTask<>(new DispatchTask(new InitConfig(1L, null), 9, h), null);
            h.scheduler.execute(f);
            f.get();
            assertNull(h.identity.safelistedEvents);
        }
    }

    // Types 2 to 6 read the app's setting (meta-data overrides the default) and wake the waiter.
    @Test
    public void settingsQuery() throws Throwable {
        start();
        Object[] expected = {false, 42L, 0, "", 0.0};
        // The query thread starts while this thread holds ref's monitor, so its notify cannot come
        // before the wait. A wait of under 4 s shows the thread woke this one rather than the 5 s
        // timeout doing it.
        for (int type = 2; type <= 6; type++) {
            AtomicReference<Object> ref = new AtomicReference<>();
            long t0 = System.nanoTime();
            synchronized (ref) {
                new Thread(new AsyncQueryTask(hub.events, ref, type)).start();
                ref.wait(5000);
            }
            assertTrue(System.nanoTime() - t0 < 4_000_000_000L);
            // Types 2 to 6 map in order to false, 42L, 0, "" and 0.0.
            assertEquals(expected[type - 2], ref.get());
        }
    }

    // The session tracker's stores are the hub's, and onStart reaches the lifecycle helper.
    @Test
    public void componentStores() throws Throwable {
        start();
        SessionTracker s = hub.sessionTracker;
        assertSame(hub.events, s.getEventStore());
        assertSame(hub.config, s.getConfigStore());
        assertSame(hub.serviceClient, s.getClientStore());
        // onStart has to run on the worker. It records a foreground start time and stores a
        // positive session id.
        on(s::onStart);
        assertTrue(hub.lifecycle.foregroundStart > 0);
        assertTrue(prefs.getLong("session_id", 0) > 0);
    }
}
