package measurement;

/** The service face of a MeasurementManager: calls made on it are carried out by its manager. */
public final class ManagerService {
    public final MeasurementManager manager;

    public ManagerService(MeasurementManager manager) {
        this.manager = manager;
    }
}
