package workspec;

/** A piece of work and the id it is scheduled under. */
public class WorkSpecRef {
    public final String id;
    public final Runnable work;

    public WorkSpecRef(String id, Runnable work) {
        this.id = id;
        this.work = work;
    }
}
