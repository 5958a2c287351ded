/*
 * Turns the binder the system delivers on the main thread into the measurement service interface
 * and hands it to ServiceClient.onConnected on the hub's scheduler, so the client's connection
 * state is changed only there. A missing binder, or one without that interface, is logged and
 * passed on as null, which leaves queued tasks waiting. A disconnect is likewise handed to the
 * scheduler as a DispatchTask of kind 18.
 */
package measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.measurement.AppMeasurementService;
import measurement.tasks.DispatchTask;

/** Receives the measurement service connection on the main thread and hands it to the worker. */
public final class ServiceConnectionHandler implements ServiceConnection {
    public static final String DESCRIPTOR = AppMeasurementService.class.getName();

    public final ServiceClient client;

    public ServiceConnectionHandler(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        MeasurementHub hub = (MeasurementHub) client.owner;
        AppMeasurementService service = null;
        if (binder == null) {
            hub.log.error.log("Service connected with null binder");
        } else {
            // queryLocalInterface gives an interface only for a binder in this process; a proxy
            // from another process returns null and takes the error branch.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AppMeasurementService) {
                service = (AppMeasurementService) local;
            } else {
                hub.log.error.log(name, "Service binder has no measurement service interface");
            }
        }
        // The lambda needs an effectively final copy, since service is assigned in the branches
        // above.
        AppMeasurementService connected = service;
        hub.scheduler.execute(() -> client.onConnected(connected));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ((MeasurementHub) client.owner).scheduler.execute(new DispatchTask(name, 18, this));
    }
}
