/*
 * Throws IllegalArgumentException naming the missing key when the Bundle lacks it, and otherwise
 * returns without effect.
 */
package app.bundle;

import android.os.Bundle;

public final class BundleChecks {
    public static void requireKey(Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Bundle must contain ".concat(key));
        }
    }
}
