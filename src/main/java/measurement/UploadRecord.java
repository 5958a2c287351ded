package measurement;

/** One upload to reconcile: its id and the time it was made. */
public final class UploadRecord {
    public final int id;
    public final long timestamp;

    public UploadRecord(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
