package measurement.tasks;

import android.content.Context;
import android.webkit.WebView;

/** WebView that scripts are run in (DispatchTask kind 1). */
public class ScriptWebView extends WebView {
    public ScriptWebView(Context context) {
        super(context);
    }
}
