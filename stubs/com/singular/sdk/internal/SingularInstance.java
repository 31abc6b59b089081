// Stand-in for the Singular SDK's event sender (com.singular.sdk.internal.SingularInstance); its server can't be had.
package com.singular.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SingularInstance {
    private final Map<String, String> globalProperties = new HashMap<>();
    private final SharedPreferences preferences;
    private final DeviceInfo deviceInfo = new DeviceInfo();

    /** What the SDK knows of the device; the push token is all the app sets. */
    public static class DeviceInfo {
        public String fcmToken;
    }

    public SingularInstance(Context context) {
        preferences = context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** Logs the event with its JSON attributes; the real SDK queues it for its server. */
    public boolean logEvent(String name, String json) {
        Log.i("Singular", "event " + name + (json != null ? " " + json : "") + " " + globalProperties);
        return true;
    }

    public void unsetGlobalProperty(String key) {
        globalProperties.remove(key);
    }
}
