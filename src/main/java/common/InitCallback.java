package common;

import java.util.Map;

/** The caller's callback for the end of ad initialisation. */
public interface InitCallback {
    /** status maps each adapter's name to its state. */
    void onInitialized(Map<String, String> status);
}
