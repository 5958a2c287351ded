package jobs;

import android.app.Service;

/** Carries a service to the task that calls back into it. */
public final class ServiceHolder {
    public final Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}
