package measurement;

import component.MeasurementComponent;

/** The app's local measurement database, kept while the service cannot take the data. */
public final class LocalStore extends MeasurementComponent {
    public static final String DATABASE = "measurement_local.db";

    public LocalStore(MeasurementHub hub) {
        super(hub);
    }

    /** Deletes the local database. */
    public final void reset() {
        if (((MeasurementHub) owner).context.deleteDatabase(DATABASE)) {
            getLog().verbose.log("Reset local analytics data");
        }
    }
}
