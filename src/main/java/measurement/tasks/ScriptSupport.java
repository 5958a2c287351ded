package measurement.tasks;

/** Whether WebView.evaluateJavascript works in this process; null until probed. */
public final class ScriptSupport {
    public static Boolean evaluateSupported;

    private ScriptSupport() {
    }
}
