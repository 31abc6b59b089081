// Stand-in for the AltBeacon Android Beacon Library (org.altbeacon:android-beacon-library, not served by Maven Central), under the minified names the code uses: called members only.
package qn;

import android.util.Log;

/** LogManager: e(tag, message) logs a warning; a switches verbose logging. */
public final class a_2 {
    public static boolean a = true;

    private a_2() {
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
