// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central): called members only.
package org.altbeacon.beacon.logging;

import android.util.Log;

/** The library's log: w(tag, message, args) logs a warning; verbose logging can be switched. */
public final class LogManager {
    private static boolean verboseLoggingEnabled = true;

    private LogManager() {
    }

    public static void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }

    public static boolean isVerboseLoggingEnabled() {
        return verboseLoggingEnabled;
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, args.length == 0 ? message : String.format(message, args));
    }
}
