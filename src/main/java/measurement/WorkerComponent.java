package measurement;

/** Something that runs its work on a measurement worker once it is active. */
public interface WorkerComponent {
    void ensureActive();

    MeasurementScheduler getScheduler();
}
