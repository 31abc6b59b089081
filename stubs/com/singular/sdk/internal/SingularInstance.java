// Stand-in for the Singular SDK's event sender (com.singular.sdk.internal.SingularInstance); its server can't be had.
package com.singular.sdk.internal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SingularInstance {
    private final Map<String, String> globalProperties = new HashMap<>();

    /** Logs the event with its JSON attributes; the real SDK queues it for its server. */
    public boolean logEvent(String name, String json) {
        Log.i("Singular", "event " + name + (json != null ? " " + json : "") + " " + globalProperties);
        return true;
    }

    public void unsetGlobalProperty(String key) {
        globalProperties.remove(key);
    }
}
