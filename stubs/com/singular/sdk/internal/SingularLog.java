// Stand-in for the Singular SDK's tagged logger (com.singular.sdk.internal.SingularLog): writes to android.util.Log.
package com.singular.sdk.internal;

import android.util.Log;

public class SingularLog {
    private final String tag;

    public SingularLog(String tag) {
        this.tag = "Singular_" + tag;
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
