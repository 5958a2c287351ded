package measurement;

/** Reads the install referrer for a hub's app from the install referrer service. */
public final class ReferrerClient {
    public final MeasurementHub hub;

    public ReferrerClient(MeasurementHub hub) {
        this.hub = hub;
    }
}
