package ads;

import adsclient.AdRequestData;

/** An ad request: the data it was built with. */
public class AdRequestHolder {
    public final AdRequestData payload;

    public AdRequestHolder(AdRequestData payload) {
        this.payload = payload;
    }
}
