// Stand-in for the Braintree Android SDK v2/v3 DataCollector (not served by Maven Central), under the minified names the code uses: called members only.
package com.braintreepayments.api;

/** DataCollector: a(fragment, listener) = collectDeviceData; no fraud-data service here, so no device data is reported. */
public final class c_2 {
    private c_2() {
    }

    public static void a(a_2 fragment, Object listener) {
    }
}
