package measurement;

/** An app id as it goes into a log line. */
public final class AppIdToken {
    public final String appId;

    public AppIdToken(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return appId;
    }
}
