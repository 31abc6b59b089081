// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central): called members only.
package com.clevertap.android.sdk;

import android.util.Log;

/** The SDK's log: debug(message) is the static log, debug(suffix, message) the per-account one. */
public class Logger {
    private static final String TAG = "CleverTap";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public void debug(String suffix, String message) {
        Log.d(TAG + ":" + suffix, message);
    }
}
