/*
 * These tests run DispatchTask with different kind numbers against several target types: a script
 * web view, a reference holder, continuations, listener entries, loader tasks and a work-delay
 * tracker. The inline executor runs every listener callback on the calling thread, so each
 * assertion right after run sees the finished effect. The helpers build on each other: run wraps
 * and runs one DispatchTask, done makes an already completed result, and cont uses run to join a
 * source result to a fresh destination through a ContinuationListener.
 */
package async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import androidx.lifecycle.MutableLiveData;
import java.util.*;
import loader.LoadTask;
import loaderimpl.TaskLoader;
import measurement.tasks.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import workdelay.*;
import workspec.WorkSpecRef;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * Inline execution keeps the tests single-threaded, except where a test starts its own thread
     * on purpose.
     */
    static final executors.InlineExecutor I = AsyncExecutors.INLINE;

    static void run(Object a, int k, Object b) {
        new DispatchTask(a, k, b).run();
    }

    static AsyncResultImpl done(Object v) {
        AsyncResultImpl r = new AsyncResultImpl();
        // A value that is an Exception completes the result as failed; any other value, including
        // null, completes it as successful.
        if (v instanceof Exception) r.setException((Exception) v); else r.setResult(v);
        return r;
    }

    /**
     * Returns the destination that receives the continuation's outcome. With kind 25 it takes the
     * returned value, as 2 * 3 gives 6. With kind 26 it follows the returned result, so it stays
     * incomplete until that inner result completes.
     */
    static AsyncResultImpl cont(AsyncResult src, int k, Continuation c) {
        AsyncResultImpl d = new AsyncResultImpl();
        run(src, k, new ContinuationListener(c, d));
        return d;
    }

    /**
     * Counts evaluateJavascript calls and can throw on demand, so both the evaluate path and the
     * fallback path can be reached.
     */
    static class View extends ScriptWebView {
        int calls; boolean fail;
        View(boolean fail) { super(RuntimeEnvironment.getApplication()); this.fail = fail; }
        @Override public void evaluateJavascript(String s, ValueCallback<String> c) {
            calls++;
            if (fail) throw new IllegalStateException();
            super.evaluateJavascript(s, c);
        }
    }

    /**
     * on() asserts that the entry's lock is held while the callback runs, so each callback is
     * checked to be delivered under that lock.
     */
    static class L implements CompleteListener, SuccessListener, FailureListener {
        ListenerEntry e; Object got;
        void on(Object x) { assertTrue(Thread.holdsLock(e.lock)); got = x; }
        public void onComplete(AsyncResult r) { on(r); }
        public void onSuccess(Object v) { on(v); }
        public void onFailure(Exception x) { on(x); }
        Object call(AsyncResult r, int k, ListenerEntry entry) { e = entry; run(r, k, e); return got; }
    }

    @Test public void webScript() {
        // Resetting the static support flag to null makes the next dispatch check support again
        // instead of using a value cached by another test.
        ScriptSupport.evaluateSupported = null;
        View v = new View(false);
        run(v, 1, "a()");
        run(v, 1, "b()");
        assertEquals("b()", shadowOf(v).getLastEvaluatedJavascript());
        // Two scripts lead to three evaluateJavascript calls, so one call is made beyond the
        // scripts themselves; the last script evaluated is still b().
        assertEquals(3, v.calls);
        ScriptSupport.evaluateSupported = null;
        View u = new View(true);
        run(u, 1, "c()");
        // When evaluateJavascript throws, the script is loaded as a javascript: URL instead.
        assertEquals("javascript:c()", shadowOf(u).getLastLoadedUrl());
    }

    @Test public void reference() {
        ReferenceHolder h = new ReferenceHolder();
        // The handler is given a consumer, and whatever it accepts ends up in h.reference.
        run(h, 0, (ReferenceHandler) (c, s) -> c.accept("v"));
        assertEquals("v", h.reference.get());
    }

    @Test public void continuations() {
        assertEquals(6, cont(done(2), 25, r -> (Integer) r.getResult() * 3).getResult());
        AsyncResultImpl in = new AsyncResultImpl();
        AsyncResultImpl out = cont(done(1), 26, r -> in);
        assertFalse(out.complete);
        in.setResult("x");
        assertEquals("x", out.getResult());
    }

    @Test public void continuationRules() {
        Exception e = new Exception();
        // A failed source passes on the same exception object. An ExecutionFailure is unwrapped to
        // its Exception cause, but one whose cause is an Error is reported as is. A canceled
        // source cancels the destination, and a kind-26 continuation that returns null fails with
        // the message below.
        assertSame(e, cont(done(e), 25, r -> r.getResult()).getException());
        assertSame(e, cont(done(1), 26, r -> { throw new ExecutionFailure(e); }).getException());
        ExecutionFailure f = new ExecutionFailure(new Error());
        assertSame(f, cont(done(1), 25, r -> { throw f; }).getException());
        AsyncResultImpl c = new AsyncResultImpl();
        c.cancel();
        assertTrue(cont(c, 25, r -> 1).canceled);
        assertEquals("Continuation returned null",
                cont(done(1), 26, r -> null).getException().getMessage());
        AsyncResultImpl in = new AsyncResultImpl(), in2 = new AsyncResultImpl();
        // Kind-26 chaining forwards a later failure or cancel of the inner result to the outer
        // one.
        AsyncResultImpl out = cont(done(1), 26, r -> in), out2 = cont(done(1), 26, r -> in2);
        in.setException(e);
        in2.cancel();
        assertSame(e, out.getException());
        assertTrue(out2.canceled);
    }

    @Test public void listeners() {
        AsyncResultImpl r = done("v");
        L l = new L();
        // Kind 27 passes the whole result, ListenerEntry.SUCCESS passes the value and kind 28
        // passes the exception; in each case the matching listener interface is called.
        assertSame(r, l.call(r, 27, new ListenerEntry(I, (CompleteListener) l)));
        assertEquals("v", l.call(r, ListenerEntry.SUCCESS, new ListenerEntry(I, (SuccessListener) l)));
        Exception x = new Exception();
        assertSame(x, l.call(done(x), 28, new ListenerEntry(I, (FailureListener) l)));
    }

    @Test public void listenerRules() {
        // An entry holding a null listener makes the dispatch do nothing for kinds 27, 28 and -1,
        // with no exception thrown.
        run(done(1), 27, new ListenerEntry(I, (CompleteListener) null));
        run(done(1), 28, new ListenerEntry(I, (FailureListener) null));
        run(done(1), -1, new ListenerEntry(I, (SuccessListener) null));
        // A real failure listener dispatched with kind 28 on a successful result ends in
        // NullPointerException.
        assertThrows(NullPointerException.class,
                () -> run(done(1), 28, new ListenerEntry(I, (FailureListener) new L())));
    }

    @Test public void resultRules() {
        AsyncResultImpl r = new AsyncResultImpl();
        List<Object> got = new ArrayList<>();
        // Listeners added before completion wait in the queue. On setResult only the success
        // listener fires, and a success listener added afterwards fires at once, which gives two
        // "v" entries. A completed result refuses cancel.
        r.addSuccessListener(I, got::add);
        r.addFailureListener(I, got::add);
        r.listenerQueue.add(new ListenerEntry(I, (CancelListener) () -> got.add("c")));
        assertTrue(got.isEmpty());
        r.setResult("v");
        r.addSuccessListener(I, got::add);
        assertEquals(List.of("v", "v"), got);
        assertThrows(IllegalStateException.class, r::cancel);
    }

    @Test public void loaderResult() throws Exception {
        MutableLiveData live = new MutableLiveData();
        TaskLoader l = new TaskLoader(I, () -> "n", live);
        LoadTask t = new LoadTask(l), b = new LoadTask(l);
        l.currentTask = t;
        // A task that is the loader's current task publishes its data straight away and ends in
        // state 3.
        run("d", 23, t);
        assertEquals("d", live.value);
        assertEquals(3, t.state);
        l.currentTask = b;
        Thread th = new Thread(() -> run("p", 23, b));
        th.start(); th.join();
        // Delivered from another thread, the data is posted to the main looper, so it shows up
        // only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p", live.value);
    }

    @Test public void droppedDataStartsPending() {
        MutableLiveData live = new MutableLiveData();
        int[] n = {0};
        TaskLoader l = new TaskLoader(I, () -> ++n[0], live);
        // Two rounds are run: one with the old task canceled and one without, each time with a
        // different current task. The old task's "old" data is never published; live ends at 2,
        // the count from the loader's supplier.
        for (boolean cancelled : new boolean[] {true, false}) {
            LoadTask old = new LoadTask(l), next = new LoadTask(l);
            old.cancelled.set(cancelled);
            l.cancellingTask = old;
            l.currentTask = next;
            run("old", 23, old);
            assertEquals(3, old.state);
        }
        assertEquals(2, live.value);
        LoadTask a = new LoadTask(l);
        l.currentTask = a;
        // An abandoned loader does not publish its current task's data, but the task still reaches
        // state 3.
        l.abandoned = true;
        run("a", 23, a);
        assertEquals(2, live.value);
        assertEquals(3, a.state);
    }

    @Test public void scheduleWork() {
        boolean[] ran = {false};
        // Kind 21 passes the work spec to the tracker, which runs it through its inline scheduler
        // and logs under its tag.
        run(new WorkSpecRef("w1", () -> ran[0] = true), 21, new DelayTracker(new WorkScheduler(I)));
        assertTrue(ran[0]);
        assertEquals("Scheduling work w1", ShadowLog.getLogsForTag(DelayTracker.TAG).get(0).msg);
    }
}
