// Stand-in for Google Analytics v3 (libGoogleAnalyticsServices, never on Maven Central): called members only.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * One tracker per process. Hits are written to the log (no analytics service here); a(Activity) and a()
 * are the activity start/stop calls, a(Map) is send, a(Context) is getInstance, as the callers use them.
 */
public class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker instance;

    private int activeActivities;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public static EasyTracker a(Context context) {
        return getInstance(context);
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "hit " + params);
    }

    public void a(Map<String, String> params) {
        send(params);
    }

    public synchronized void a(Activity activity) {
        activeActivities++;
        Log.d(TAG, "screen " + activity.getClass().getSimpleName());
    }

    public synchronized void a() {
        if (activeActivities > 0) {
            activeActivities--;
        }
    }
}
