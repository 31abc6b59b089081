// Stand-in for Splunk MINT (com.splunk.mint:mint, not served by Maven Central): called members only.
package com.splunk.mint;

import android.util.Log;

/** Crash/event reporting: there is no MINT server here, so events go to the log. */
public final class Mint {
    private Mint() {
    }

    public static void logEvent(String eventName) {
        Log.i("Mint", eventName);
    }
}
