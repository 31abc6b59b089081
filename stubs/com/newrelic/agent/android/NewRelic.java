// Stand-in for the New Relic Android agent (not served by Maven Central): called members only.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Keeps the agent's started state; custom events are written to the log instead of being sent. */
public final class NewRelic {
    private static final String TAG = "NewRelic";
    private static volatile boolean started;

    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String applicationToken) {
        return new NewRelic(applicationToken);
    }

    public void start(Context context) {
        if (applicationToken == null || applicationToken.isEmpty()) {
            Log.w(TAG, "No application token: agent not started");
            return;
        }
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    /** Returns false while the agent is not started (the event is then not recorded). */
    public static boolean recordCustomEvent(String eventType, Map<String, Object> attributes) {
        if (!started || eventType == null) {
            return false;
        }
        Log.i(TAG, "custom event " + eventType + " " + attributes);
        return true;
    }
}
