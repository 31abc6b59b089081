// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central), under the minified names the code uses: called members only.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * CleverTapAPI. There is no CleverTap server here: profile updates and events go to the log.
 * d(id, token) = changeCredentials, i(ctx) = getDefaultInstance, e = instances, c_4 = debug level,
 * n(map) = pushProfile, o(name, map) = pushEvent.
 */
public class a_2 {
    public enum a_3 {
        OFF(-1), INFO(0), DEBUG(2), VERBOSE(3);

        private final int value;

        a_3(int value) {
            this.value = value;
        }

        public int a() {
            return value;
        }
    }

    public static HashMap<String, a_2> e;
    public static int c_4 = a_3.INFO.a();

    private static String accountId;
    private static String accountToken;

    private final CleverTapInstanceConfig config;

    private a_2(CleverTapInstanceConfig config) {
        this.config = config;
    }

    public static synchronized void d(String id, String token) {
        accountId = id;
        accountToken = token;
    }

    /** The default instance, or null when no account credentials were set. */
    public static synchronized a_2 i(Context context) {
        if (accountId == null || accountId.isEmpty()) {
            return null;
        }
        if (e == null) {
            e = new HashMap<>();
        }
        a_2 instance = e.get(accountId);
        if (instance == null) {
            instance = new a_2(new CleverTapInstanceConfig(accountId, accountToken));
            e.put(accountId, instance);
        }
        return instance;
    }

    public void n(Map<String, Object> profile) {
        if (c_4 >= a_3.DEBUG.a()) {
            config.c().a(config.a, "profile push " + profile);
        }
    }

    public void o(String eventName, Map<String, Object> eventActions) {
        if (c_4 >= a_3.DEBUG.a()) {
            config.c().a(config.a, "event " + eventName + " " + eventActions);
        }
    }
}
