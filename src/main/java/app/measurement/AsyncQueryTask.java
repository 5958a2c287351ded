/*
 * Runs one measurement query, chosen by taskType, and delivers its result through the shared
 * resultRef. Cases 0 and 1 build app metadata from the ServiceClient and enqueue a further task
 * that carries resultRef, so the result arrives later from that task. In the other cases notify
 * sits in a finally block, so a thread waiting on resultRef is woken even if the config read
 * throws, and resultRef then keeps its earlier value.
 */
package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import measurement.EventLogger;
import measurement.Hubs;
import measurement.MeasurementHub;
import measurement.ServiceClient;
import tasks.RunnableTask;

/**
 * taskType picks the work. Types 0 and 1 pass resultRef to a task dispatched through ServiceClient.
 * Types 2 to 5, and every other value, read one setting for this app's package name into
 * resultRef. They then notify a thread waiting on resultRef's monitor.
 */
public final class AsyncQueryTask implements Runnable {
    public final int taskType;
    /**
     * Serves three roles: it holds the result, it is the lock, and it is the notify target. In
     * cases 0 and 1 it is handed on to the enqueued task.
     */
    public AtomicReference resultRef;
    /**
     * Its owner supplies the MeasurementHub used by every branch, and in case 0 its settings
     * supply the stored params bundle.
     */
    public EventLogger holder;

    /**
     * Leaves resultRef and holder null, and every branch of run dereferences one of them, so both
     * must be assigned before the task runs.
     */
    public AsyncQueryTask(int taskType) {
        this.taskType = taskType;
    }

    public AsyncQueryTask(EventLogger holder, AtomicReference resultRef, int taskType) {
        this.taskType = taskType;
        this.resultRef = resultRef;
        this.holder = holder;
    }

    private void loadFirstResult() {
        // The set and notify must both happen while this thread holds resultRef's monitor, because
        // notify without that monitor throws IllegalMonitorStateException.
        synchronized (resultRef) {
            try {
                resultRef.set(((MeasurementHub) holder.owner).config.isEnabled(((MeasurementHub) holder.owner).getIdentity().getAppPackage(), PropertyKeys.KEY_FIRST));
            } finally {
                resultRef.notify();
            }
        }
    }

    private void loadSecondResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((MeasurementHub) holder.owner).config.getLongSetting(((MeasurementHub) holder.owner).getIdentity().getAppPackage(), PropertyKeys.KEY_SECOND));
            } finally {
                resultRef.notify();
            }
        }
    }

    private void loadThirdResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((MeasurementHub) holder.owner).config.getIntSetting(((MeasurementHub) holder.owner).getIdentity().getAppPackage(), PropertyKeys.KEY_THIRD));
            } finally {
                resultRef.notify();
            }
        }
    }

    private void loadFourthResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((MeasurementHub) holder.owner).config.getStringSetting(((MeasurementHub) holder.owner).getIdentity().getAppPackage(), PropertyKeys.KEY_FOURTH));
            } finally {
                resultRef.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // The stored params bundle is read here and travels with the dispatch task,
                // together with the request metadata.
                Bundle bundle = this.holder.getSettings().storedParams.read();
                ServiceClient serviceCall = Hubs.serviceClient((MeasurementHub) this.holder.owner);
                RequestInfo requestInfo = serviceCall.buildAppMetadata(false);
                // Both branches enqueue a DispatchTask with the same four values. The flag only
                // decides whether they are assigned field by field or passed to the constructor.
                boolean initByFields = ((MeasurementHub) serviceCall.owner).config.isEnabled(null, PropertyKeys.KEY_DISPATCH_INIT);
                if (initByFields) {
                    DispatchTask dispatchTask = new DispatchTask();
                    dispatchTask.serviceCall = serviceCall;
                    dispatchTask.resultRef = this.resultRef;
                    dispatchTask.requestInfo = requestInfo;
                    dispatchTask.bundle = bundle;
                    serviceCall.enqueue(dispatchTask);
                } else {
                    serviceCall.enqueue(new DispatchTask(serviceCall, this.resultRef, requestInfo, bundle));
                }

                return;
            }
            case 1: {
                ServiceClient serviceCall = ((MeasurementHub) this.holder.owner).getServiceClient();
                JobDescriptor jobDescriptor = JobDescriptor.forType(4);
                // Both checks come before the metadata is built and the task is enqueued.
                serviceCall.checkOnWorkerThread();
                serviceCall.checkInitialized();
                RequestInfo requestInfo = serviceCall.buildAppMetadata(false);
                // The RunnableTask is filled in field by field: the client as owner, resultRef to
                // receive the answer, the request metadata, and the job descriptor as its extra
                // value.
                RunnableTask runnableTask = new RunnableTask(16);
                runnableTask.owner = serviceCall;
                runnableTask.result = this.resultRef;
                runnableTask.request = requestInfo;
                runnableTask.extra = jobDescriptor;
                serviceCall.enqueue(runnableTask);
                return;
            }
            case 2: {
                this.loadFirstResult();
                return;
            }
            case 3: {
                this.loadSecondResult();
                return;
            }
            case 4: {
                this.loadThirdResult();
                return;
            }
            case 5: {
                this.loadFourthResult();
                return;
            }
            // Covers taskType 6 and any other unlisted value, negatives included. It reads the
            // double setting inline rather than through a helper, with the same lock and
            // finally-notify pattern.
            default: {
                synchronized (this.resultRef) {
                    try {
                        this.resultRef.set(((MeasurementHub) holder.owner).config.getDoubleSetting(((MeasurementHub) holder.owner).getIdentity().getAppPackage(), PropertyKeys.KEY_FIFTH));
                    } finally {
                        this.resultRef.notify();
                    }

                    return;
                }
            }
        }
    }
}
