// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central), under the minified names the code uses: called members only.
package com.clevertap.android.sdk;

/** An account's configuration: a is the account id, c() its logger. */
public class CleverTapInstanceConfig {
    public final String a;
    public final String b;
    private final b_2 logger = new b_2();

    CleverTapInstanceConfig(String accountId, String accountToken) {
        this.a = accountId;
        this.b = accountToken;
    }

    public b_2 c() {
        return logger;
    }
}
