package adsclient;

import android.view.ViewGroup;

/** The host side of an ad placement: the container ad views are added to. */
public final class AdContainerHost {
    public final ViewGroup container;

    public AdContainerHost(ViewGroup container) {
        this.container = container;
    }
}
