// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central), under the minified names the code uses: called members only.
package com.clevertap.android.sdk;

import android.util.Log;

/** Logger: l(message) is the static debug log, a(suffix, message) the per-account one. */
public class b_2 {
    private static final String TAG = "CleverTap";

    public static void l(String message) {
        Log.d(TAG, message);
    }

    public void a(String suffix, String message) {
        Log.d(TAG + ":" + suffix, message);
    }
}
