package measurement;

/** One request to the install referrer service: the package whose referrer is asked for. */
public final class ReferrerConnection {
    public final ReferrerClient client;
    public final String packageName;

    public ReferrerConnection(ReferrerClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
