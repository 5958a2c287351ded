/*
 * Binder callback type passed to queryEventsWithCallback to receive a list.
 */
package app.measurement;

import android.os.IInterface;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResultsReceived(List results);
}
