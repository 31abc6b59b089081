package tracking;

import android.content.IntentFilter;

/**
 * Makes the intent filters the trackers register their receivers with.
 */
public class IntentFilterFactory {
    public IntentFilter create(String action) {
        return new IntentFilter(action);
    }
}
