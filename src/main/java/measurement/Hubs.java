package measurement;

/** Lookups of a hub's parts. */
public final class Hubs {
    public static ServiceClient serviceClient(MeasurementHub hub) {
        return hub.getServiceClient();
    }
}
