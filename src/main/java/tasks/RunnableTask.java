package tasks;

import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.JobDescriptor;
import app.measurement.Listener;
import app.measurement.RequestInfo;
import measurement.ServiceClient;

/**
 * Kind 16 registers itself with the connected service as the listener for extra's type; the results the
 * service sends land in result, and a thread waiting on result is notified.
 */
public final class RunnableTask extends Binder implements Runnable, Listener {
    public final int kind;
    public ServiceClient owner;
    public AtomicReference result;
    public RequestInfo request;
    public JobDescriptor extra;

    public RunnableTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 16) {
            throw new IllegalStateException("Unknown task kind: " + kind);
        }
        owner.service.registerEventListener(request, extra, this);
        owner.markActivity();
    }

    @Override
    public final void onResults(List results) {
        synchronized (result) {
            result.set(results);
            result.notify();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
