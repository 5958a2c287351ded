/*
 * Runs the measurement hub end to end inside a Robolectric test. It grants the app its network
 * permissions and binds an in-process DeviceMeasurementService. It then builds a MeasurementHub
 * and runs two DispatchTasks on the hub's scheduler, the first with the init config and the second
 * with a screen. Between them it drains the main looper, so anything queued there by the first
 * task runs before the screen is sent. At the end it prints the identity the hub collected and the
 * screens the service object recorded.
 */
package app.measurement.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import java.util.concurrent.FutureTask;
import measurement.Identity;
import measurement.InitConfig;
import measurement.MeasurementHub;
import measurement.ScreenInfo;
import measurement.tasks.DispatchTask;
import measurementhost.DeviceMeasurementService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The example app under Robolectric: starts measurement, sends a screen, prints what came of it. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: install-time permissions and the device's measurement service.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        DeviceMeasurementService service = new DeviceMeasurementService();
        // Robolectric hands this binder to any bindService call for this component name, so the
        // hub ends up talking to the service object above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "DeviceMeasurementService"), service.asBinder());

        InitConfig initConfig = new InitConfig(1L, null);
        MeasurementHub hub = new MeasurementHub(app, initConfig);
        onWorker(hub, new DispatchTask(initConfig, 9, hub));
        shadowOf(Looper.getMainLooper()).idle();
        onWorker(hub, new DispatchTask(new ScreenInfo("Home", "MainActivity", 1L), 16, hub.serviceClient));

        Identity id = hub.identity;
        System.out.println("Identity: package " + id.packageName + ", version " + id.versionName + " (" + id.versionCode
                + "), label " + id.appName + ", google_app_id " + id.googleAppId + ", admob_app_id " + id.admobAppId
                + ", safelisted events " + id.safelistedEvents);
        System.out.println("Screens the service received: " + service.screens);
    }

    static void onWorker(MeasurementHub hub, Runnable task) throws Exception {
        FutureTask<?> done = new FutureTask<>(task, null);
        hub.scheduler.execute(done);
        // get blocks until the task has run on the scheduler, and rethrows anything it threw
        // wrapped in ExecutionException, so a failing task fails the test.
        done.get();
    }
}
