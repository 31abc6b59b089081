// Stand-in for the Singular SDK's helpers (com.singular.sdk.internal.Utils): the two that the app's copy of its facade calls.
package com.singular.sdk.internal;

public final class Utils {
    private static final SingularLog log = new SingularLog(Utils.class.getSimpleName());

    private Utils() {
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The facade never throws to the app: what it catches is logged here. */
    public static void reportException(Throwable error) {
        log.error("exception in the facade", error);
    }
}
