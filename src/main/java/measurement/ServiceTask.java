package measurement;

import app.measurement.RequestInfo;

/** A call to the connected service with metadata built when it was queued. Kind 4 sends that metadata. */
public final class ServiceTask implements Runnable {
    public final ServiceClient client;
    public final RequestInfo metadata;
    public final int kind;

    public ServiceTask(ServiceClient client, RequestInfo metadata, int kind) {
        this.client = client;
        this.metadata = metadata;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            throw new IllegalStateException("Unknown service call kind: " + kind);
        }
        client.service.onAppResume(metadata);
        client.markActivity();
    }
}
