// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common;

import android.util.Log;

public final class CommonSdkLog {
    private CommonSdkLog() {
    }

    public static void logi(String category, String message) {
        Log.i(category != null ? category : "MapboxCommon", message);
    }
}
