package measurement;

import java.util.concurrent.atomic.AtomicReference;

import app.measurement.AppInstanceId;

/**
 * A call to the connected service with metadata built when it runs. Kind 0 sends the app's current
 * metadata (consent and DMA consent included); kind 1 asks for the app instance id.
 */
public final class ServiceRunnable implements Runnable {
    public final int kind;
    public ServiceClient client;
    public AtomicReference result;

    public ServiceRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                client.service.onAppResume(client.buildAppMetadata(false));
                client.markActivity();
                return;
            case 1: {
                AppInstanceId answer = client.service.getAppInstanceId(client.buildAppMetadata(false));
                client.markActivity();
                String id = answer == null ? null : answer.id;
                // Without analytics storage consent no instance id is kept, as startup clears it.
                if (id != null && client.getSettings().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    client.getSettings().instanceId.set(id);
                }
                synchronized (result) {
                    result.set(id);
                    result.notify();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown service call kind: " + kind);
        }
    }
}
