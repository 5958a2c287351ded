/*
 * Carries a bundle and metadata built when the task was made; run passes both to the connected
 * service's setDefaultBundle, then records the call time through markActivity.
 */
package runnables;

import android.os.Bundle;

import app.measurement.RequestInfo;
import measurement.ServiceClient;

/** A bundle call to the connected service. Kind 21 sends the stored default event parameters. */
public final class BundleServiceTask implements Runnable {
    public final ServiceClient client;
    public final RequestInfo metadata;
    public final Bundle bundle;
    public final int kind;

    public BundleServiceTask(ServiceClient client, RequestInfo metadata, Bundle bundle, int kind) {
        this.client = client;
        this.metadata = metadata;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 21 is defined; any other kind throws before the service is touched.
        if (kind != 21) {
            throw new IllegalStateException("Unknown service call kind: " + kind);
        }
        // service is read without a null check, so the task relies on ServiceClient.enqueue
        // running it only once a service is connected.
        client.service.setDefaultBundle(bundle, metadata);
        client.markActivity();
    }
}
