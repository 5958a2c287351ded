package workdelay;

/** Tracks work whose start is delayed; DispatchTask kind 21 hands such work to the scheduler. */
public class DelayTracker {
    public static final String TAG = "DelayTracker";
    public final WorkScheduler scheduler;

    public DelayTracker(WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
