package ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that shows the ads its controller loads for an ad unit. */
public class AdViewBase extends FrameLayout {
    public final AdViewController controller;

    public AdViewBase(Context context, String adUnitId) {
        super(context);
        this.controller = new AdViewController(context, adUnitId);
    }
}
