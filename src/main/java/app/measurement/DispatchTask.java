package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import measurement.ServiceClient;

/**
 * Asks the connected measurement service for the event bundles matching bundle and puts its answer in
 * resultRef, then notifies a thread waiting on resultRef.
 */
public final class DispatchTask implements Runnable {
    public ServiceClient serviceCall;
    public AtomicReference resultRef;
    public RequestInfo requestInfo;
    public Bundle bundle;

    public DispatchTask() {
    }

    public DispatchTask(ServiceClient serviceCall, AtomicReference resultRef, RequestInfo requestInfo, Bundle bundle) {
        this.serviceCall = serviceCall;
        this.resultRef = resultRef;
        this.requestInfo = requestInfo;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        synchronized (resultRef) {
            try {
                resultRef.set(serviceCall.service.queryEventBundles(bundle, requestInfo));
                serviceCall.markActivity();
            } finally {
                resultRef.notify();
            }
        }
    }
}
