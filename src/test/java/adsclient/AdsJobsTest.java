/*
 * Robolectric tests that drive ad code through DispatchTask.run, choosing the job by kind: 3
 * initialises ads, 4, 5 and 6 load through a loader, an ad view and a manager ad view, 2 forwards
 * an ad event to a platform channel, 24 adds a view to a container and 22 records a latency. Each
 * test then checks what the job left behind: requests recorded by the test ad service module,
 * lines logged under the tag Ads, calls recorded by a messenger, a view's parent or a stored
 * latency.
 */
package adsclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.AdLoaderHandle;
import ads.AdRequestHolder;
import ads.AdViewBase;
import admanager.ManagerAdRequest;
import admanager.ManagerAdView;
import adevents.AdEventSource;
import adservice.AdServiceModule;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import bridge.PlatformChannel;
import channelhost.RecordingMessenger;
import com.google.android.gms.internal.ads.LatencyReport;
import common.InitCallback;
import dynamic.WrappedObject;
import java.util.*;
import measurement.tasks.DispatchTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AdRequestData data = new AdRequestData("https://a.test", List.of("k"));

    /**
     * Builds a DispatchTask from the target, kind and argument and runs it at once on the test
     * thread.
     */
    static void run(Object first, int kind, Object second) {
        new DispatchTask(first, kind, second).run();
    }

    /**
     * The ad service fields are cast to AdServiceModule so tests can read the requests it recorded
     * and set its dead flag.
     */
    static AdServiceModule svc(AdService s) {
        return (AdServiceModule) s;
    }

    // Initialisation and its states in one order: AdsSettings is one per process.
    @Test
    public void initialisation() {
        AdsSettings s = AdsSettings.getInstance();
        // A null context makes run throw IllegalArgumentException with this message.
        Exception e = assertThrows(IllegalArgumentException.class, () -> run(null, 3, (InitCallback) m -> {}));
        assertEquals("Context cannot be null.", e.getMessage());
        // Without the ad service module the failure is logged and a later caller starts over.
        run(new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {};
            }
        }, 3, (InitCallback) m -> {});
        // The failure is the third line logged under the tag Ads.
        assertEquals("Ad service initialization failed.", ShadowLog.getLogsForTag("Ads").get(2).msg);
        // Set before the successful start so the test can see it copied into the service module's
        // request configuration, while childDirectedTag stays -1.
        s.requestConfig.underAgeTag = 1;
        List<String> got = new ArrayList<>();
        run(app, 3, (InitCallback) m -> got.add("a" + m));
        AdServiceModule svc = svc(s.service);
        svc.adapters.put("net", "READY");
        run(app, 3, (InitCallback) m -> got.add("b" + m));
        // Neither callback has run yet, because both are delivered through the main looper.
        assertEquals(List.of(), got);
        assertEquals(app.getPackageName(), svc.initializedPackage);
        assertNotNull(svc.adapterCreator);
        assertEquals(1, svc.requestConfig.underAgeTag);
        assertEquals(-1, svc.requestConfig.childDirectedTag);
        // Idling the main looper delivers both queued callbacks, each given the adapter status map
        // as text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a{net=READY}", "b{net=READY}"), got);
        // Once initialisation is done, a new callback runs at once, without idling the looper.
        run(app, 3, (InitCallback) m -> got.add("c" + m));
        assertEquals("c{net=READY}", got.get(2));
    }

    @Test
    public void loaderLoad() throws Exception {
        AdLoaderHandle h = new AdLoaderHandle(app);
        run(h, 4, data);
        Bundle p = svc(h.service).requests.get(0);
        assertEquals("https://a.test", p.getString("content_url"));
        assertEquals(List.of("k"), p.getStringArrayList("keywords"));
        assertEquals(app.getPackageName(), p.getString("package_name"));
    }

    @Test
    public void viewLoad() {
        AdViewBase v = new AdViewBase(app, "u1");
        ManagerAdView m = new ManagerAdView(app, "u2");
        run(v, 5, new AdRequestHolder(data));
        run(m, 6, new ManagerAdRequest(data));
        assertEquals("u1", svc(v.controller.service).requests.get(0).getString("ad_unit_id"));
        assertEquals("https://a.test", svc(m.controller.service).requests.get(0).getString("content_url"));
    }

    @Test
    public void loadFailuresAreLogged() throws Exception {
        AdLoaderHandle h = new AdLoaderHandle(app);
        // With the test service marked dead, the loader's failure is the first Ads line and
        // carries a RemoteException.
        svc(h.service).dead = true;
        run(h, 4, data);
        // Views with a null ad unit id log their failures next, each line starting with the view's
        // load method name.
        run(new AdViewBase(app, null), 5, new AdRequestHolder(data));
        run(new ManagerAdView(app, null), 6, new ManagerAdRequest(data));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals("Failed to load ad.", logs.get(0).msg);
        assertTrue(logs.get(0).throwable instanceof RemoteException);
        assertTrue(logs.get(1).msg.startsWith("BaseAdView.loadAd"));
        assertTrue(logs.get(1).throwable instanceof IllegalStateException);
        assertTrue(logs.get(2).msg.startsWith("AdManagerAdView.loadAd"));
    }

    @Test
    public void adEventToChannel() {
        RecordingMessenger host = new RecordingMessenger();
        HashMap<String, Object> event = new HashMap<>(Map.of("event", "loaded"));
        // The event map reaches the channel named ads as an onAdEvent call, recorded with null as
        // its last field.
        run(event, 2, new AdEventSource(new PlatformChannel("ads", host)));
        assertEquals(new RecordingMessenger.Call("ads", "onAdEvent", event, null), host.calls.get(0));
    }

    @Test
    public void addViewToContainer() {
        FrameLayout box = new FrameLayout(app);
        View v = new View(app);
        // The view is passed wrapped; after the task runs, the container is its parent.
        run(new AdContainerHost(box), 24, new WrappedObject(v));
        assertSame(box, v.getParent());
    }

    @Test
    public void cldLatency() {
        LatencyReport report = new LatencyReport();
        // The argument is a start time 250 ms before now on elapsedRealtime; the task stores now
        // minus start under cld_r, and with Robolectric's clock not advancing here the result is
        // exactly 250.
        run(report, 22, SystemClock.elapsedRealtime() - 250);
        assertEquals(Long.valueOf(250), report.latencies.get("cld_r"));
    }
}
