// Stand-in for the CleverTap Android SDK (com.clevertap.android:clevertap-android-sdk, not served by Maven Central): called members only.
package com.clevertap.android.sdk;

/** An account's configuration: its id, token and logger. */
public class CleverTapInstanceConfig {
    private final String accountId;
    private final String accountToken;
    private final Logger logger = new Logger();

    CleverTapInstanceConfig(String accountId, String accountToken) {
        this.accountId = accountId;
        this.accountToken = accountToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public Logger getLogger() {
        return logger;
    }
}
