package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.os.Looper;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import hooks.EventHook;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import jobs.MeasurementJobService;
import measurementhost.DeviceMeasurementService;
import measurement.tasks.DispatchTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTaskJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String pkg = app.getPackageName();
    MeasurementHub hub;

    @Before
    public void start() throws Throwable {
        InitConfig c = new InitConfig(1L, null);
        hub = new MeasurementHub(app, c);
        on(c, 9, hub);
    }

    // Runs on the worker and rethrows what the work threw.
    void on(Runnable r) throws Throwable {
        FutureTask<?> f = new FutureTask<>(r, null);
        hub.scheduler.execute(f);
        try {
            f.get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    void on(Object a, int kind, Object b) throws Throwable {
        on(new DispatchTask(a, kind, b));
    }

    // Set and removed; an unknown app ignored, null value removes, null app id fails.
    @Test
    public void userProperty() throws Throwable {
        MeasurementManager m = new MeasurementManager(hub);
        on(() -> m.apps.put(pkg, hub.getServiceClient().buildAppMetadata(false)));
        ManagerService s = new ManagerService(m);
        on(new PropertyRecord(pkg, "p", 5L), 10, s);
        on(new PropertyRecord("other", "p", 6L), 10, s);
        assertEquals(Map.of(pkg, Map.of("p", 5L)), m.properties);
        on(new PropertyRecord(pkg, "p", null), 10, s);
        assertEquals(Map.of(pkg, Map.of()), m.properties);
        assertThrows(NullPointerException.class, () -> on(new PropertyRecord(null, "p", 1L), 10, s));
    }

    // The comment's examples: null to "a" and "a" to "a" keep the identity; "a" to "b" or null
    // reset it (the cached instance id goes).
    @Test
    public void userId() throws Throwable {
        for (String[] s : new String[][] {{null, "a", "k"}, {"a", "a", "k"}, {"a", "b", null}, {"a", null, null}}) {
            hub.identity.userId = s[0];
            hub.events.cachedInstanceId = "k";
            on(hub.events, 11, s[1]);
            assertEquals(s[1], hub.identity.userId);
            assertEquals(s[2], hub.events.cachedInstanceId);
        }
    }

    // A record with no stored timestamp or an older one is queued and uploaded (its timestamp stored);
    // one not newer than the stored one is skipped. A record the service has not taken is not marked sent.
    @Test
    public void uploads() throws Throwable {
        DeviceMeasurementService svc = new DeviceMeasurementService();
        on(hub.events, 12, List.of(new UploadRecord(3, 5)));
        on(() -> {
            assertEquals(0, hub.settings.getUploadTimestamps().size());
            hub.serviceClient.onConnected(svc);
            hub.settings.setUploadTimestamp(1, 100);
            hub.settings.setUploadTimestamp(2, 200);
        });
        on(hub.events, 12, List.of(new UploadRecord(1, 150), new UploadRecord(2, 150), new UploadRecord(2, 200)));
        assertEquals(List.of(3, 1), svc.events.get(pkg).stream().map(e -> e.params.getInt("id")).toList());
        on(() -> assertEquals("{1=150, 2=200, 3=5}", hub.settings.getUploadTimestamps().toString()));
    }

    // Stored and followed by collection; a stored true wins over the manifest's false.
    @Test
    public void collectionEnabled() throws Throwable {
        on(false, 15, hub.events);
        on(() -> {
            assertFalse(hub.settings.getPrefs().getBoolean("measurement_enabled", true));
            assertEquals(3, hub.getCollectionState());
        });
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData
                .putBoolean("firebase_analytics_collection_enabled", false);
        on(true, 15, hub.events);
        on(() -> assertTrue(hub.isCollectionEnabled()));
    }

    // The first hook is set; the same hook again is accepted; another or null fails.
    @Test
    public void interceptor() throws Throwable {
        AppMeasurementDynamiteService d = new AppMeasurementDynamiteService();
        d.hub = hub;
        EventHook h = new EventHook() {};
        on(h, 17, d);
        on(h, 17, d);
        for (EventHook other : new EventHook[] {new EventHook() {}, null}) {
            Throwable e = assertThrows(IllegalStateException.class, () -> on(other, 17, d));
            assertEquals("EventInterceptor already set.", e.getMessage());
        }
        assertSame(h, hub.events.interceptor);
    }

    // A started job uploads on the worker, then kind 19 finishes it with its parameters.
    @Test
    public void uploadJob() throws Throwable {
        MeasurementJobService s = Robolectric.setupService(MeasurementJobService.class);
        JobParameters p = new JobParameters(null, null, 7, null, null, null, 0, false, false, false, null, null, null);
        MeasurementJobService.hub = hub;
        assertTrue(s.onStartJob(p));
        on(() -> {});
        assertTrue(shadowOf(s).getIsJobFinished());
        assertFalse(shadowOf(s).getIsRescheduleNeeded());
        assertFalse(s.running.contains(p));
    }

    // Queued tasks run in order; off the worker it fails.
    @Test
    public void managerQueue() throws Throwable {
        MeasurementManager m = new MeasurementManager(hub);
        List<Integer> got = new ArrayList<>();
        m.pendingTasks = new ArrayList<>(List.<Runnable>of(() -> got.add(1)));
        on(m, 20, (Runnable) () -> got.add(2));
        assertEquals(List.of(1, 2), got);
        assertTrue(m.pendingTasks.isEmpty());
        assertThrows(IllegalStateException.class, () -> new DispatchTask(m, 20, got).run());
    }

    // Delivered on the main thread it moves to the worker and runs once; a second delivery finds
    // scheduledAt 0 and does nothing.
    @Test
    public void delayedTask() throws Throwable {
        AtomicInteger runs = new AtomicInteger();
        DelayedTask t = new DelayedTask(hub) {
            @Override
            public void runTask() {
                hub.scheduler.checkOnWorkerThread();
                runs.incrementAndGet();
            }
        };
        t.schedule(0);
        shadowOf(Looper.getMainLooper()).idle();
        on(hub, 7, t);
        assertEquals(1, runs.get());
    }
}
