package adsclient;

import java.util.List;

/** The data of an ad request as the app builds it. */
public final class AdRequestData {
    public final String contentUrl;
    public final List<String> keywords;

    public AdRequestData(String contentUrl, List<String> keywords) {
        this.contentUrl = contentUrl;
        this.keywords = keywords;
    }
}
