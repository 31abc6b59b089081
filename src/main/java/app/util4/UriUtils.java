package app.util4;

import android.net.Uri;

/**
 * Helper methods for Uri.
 */
public final class UriUtils {

    /**
     * Check if Uri exists and hierarchical and absolute.
     * Example: {@code app://www.test.com/example}.
     *
     * @param uri uri to check.
     * @return {@code true} if Uri exists and hierarchical and absolute.
     */
    public static boolean isHierarchicalAbsolute(final Uri uri) {
        // Null-safe. A relative or opaque uri such as mailto:x returns false.
        return uri != null && uri.isHierarchical() && uri.isAbsolute();
    }
}
