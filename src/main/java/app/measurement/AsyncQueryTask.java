package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import tasks.RunnableTask;

/**
 * taskType picks the work. Types 0 and 1 pass resultRef to a task dispatched through ServiceCall.
 * Types 2 to 5, and every other value, read one setting for this app's package name into
 * resultRef. They then notify a thread waiting on resultRef's monitor.
 */
public final class AsyncQueryTask implements Runnable {
    public final int taskType;
    public AtomicReference resultRef;
    public EventStore holder;

    /**
     * This constructor leaves holder and resultRef null. Both must be assigned before run(),
     * because every branch dereferences holder.
     */
    public AsyncQueryTask(int taskType) {
        this.taskType = taskType;
    }

    public AsyncQueryTask(EventStore holder, AtomicReference resultRef, int taskType) {
        this.taskType = taskType;
        this.resultRef = resultRef;
        this.holder = holder;
    }

    private void loadFirstResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((AppContext) holder.component).settings.getBooleanSetting(((AppContext) holder.component).getIdentity().getPackageName(), PropertyKeys.KEY_FIRST));
            } finally {
                // Notifying in finally wakes the waiter even when the settings read throws. In
                // that case resultRef keeps its previous value. notify wakes only one waiting
                // thread.
                resultRef.notify();
            }
        }
    }

    private void loadSecondResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((AppContext) holder.component).settings.getLongSetting(((AppContext) holder.component).getIdentity().getPackageName(), PropertyKeys.KEY_SECOND));
            } finally {
                resultRef.notify();
            }
        }
    }

    private void loadThirdResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((AppContext) holder.component).settings.getIntSetting(((AppContext) holder.component).getIdentity().getPackageName(), PropertyKeys.KEY_THIRD));
            } finally {
                resultRef.notify();
            }
        }
    }

    private void loadFourthResult() {
        synchronized (resultRef) {
            try {
                resultRef.set(((AppContext) holder.component).settings.getStringSetting(((AppContext) holder.component).getIdentity().getPackageName(), PropertyKeys.KEY_FOURTH));
            } finally {
                resultRef.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // The task receives this copy, not the stored default bundle.
                Bundle bundle = this.holder.getPrefs().defaultBundle.copy();
                ServiceCall serviceCall = ServiceLocator.obtain((AppContext) this.holder.component);
                RequestInfo requestInfo = serviceCall.createRequestInfo(false);
                // This setting is read with a null package name, unlike the per-app reads of types
                // 2 onward.
                boolean initByFields = ((AppContext) serviceCall.component).settings.getBooleanSetting(null, PropertyKeys.KEY_DISPATCH_INIT);
                // Both branches build a DispatchTask from the same four values. The flag only
                // chooses field assignment over the constructor.
                if (initByFields) {
                    DispatchTask dispatchTask = new DispatchTask();
                    dispatchTask.serviceCall = serviceCall;
                    dispatchTask.resultRef = this.resultRef;
                    dispatchTask.requestInfo = requestInfo;
                    dispatchTask.bundle = bundle;
                    serviceCall.dispatch(dispatchTask);
                } else {
                    serviceCall.dispatch(new DispatchTask(serviceCall, this.resultRef, requestInfo, bundle));
                }

                return;
            }
            case 1: {
                ServiceCall serviceCall = ((AppContext) this.holder.component).getServiceCall();
                JobDescriptor jobDescriptor = JobDescriptor.forType(4);
                serviceCall.prepare();
                serviceCall.flush();
                RequestInfo requestInfo = serviceCall.createRequestInfo(false);
                RunnableTask runnableTask = new RunnableTask(16);
                runnableTask.owner = serviceCall;
                runnableTask.result = this.resultRef;
                runnableTask.request = requestInfo;
                runnableTask.extra = jobDescriptor;
                serviceCall.dispatch(runnableTask);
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
            // Covers type 6 and any unknown taskType by reading a double setting.
            default: {
                synchronized (this.resultRef) {
                    try {
                        this.resultRef.set(((AppContext) holder.component).settings.getDoubleSetting(((AppContext) holder.component).getIdentity().getPackageName(), PropertyKeys.KEY_FIFTH));
                    } finally {
                        this.resultRef.notify();
                    }

                    return;
                }
            }
        }
    }
}
