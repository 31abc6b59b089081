package app.analytics;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import analytics.singular.i0_2;
import analytics.singular.m0_2;
import analytics.singular.t0_2;

@Instrumented
public final class AnalyticsLogger {
    public static i0_2 logger;
    public static boolean enabled = false;

    static {
        new m0_2(AnalyticsLogger.class.getSimpleName());
    }

    /**
     * Never throws: any failure goes to t0_2.c and the call returns.
     */
    public static void logMessage(String msg) {
        try {
            if (!isReady()) {
                return;
            }

            if (t0_2.l(msg)) {
                return;
            }

            logger.d(msg, null);
        } catch (Throwable e) {
            t0_2.c(e);
        }
    }

    public static void logFields(String msg, Object... keyValuePairs) {
        try {
            if (!isReady()) {
                return;
            }

            if (t0_2.l(msg)) {
                return;
            }

            // Arguments come as key, value, key, value, ...
            if (keyValuePairs.length % 2 != 0) {
                // An odd count is dropped without logging anything.
                return;
            }

            JSONObject customData = new JSONObject();

            try {
                for(int i = 0; i < keyValuePairs.length; i+=2) {
                    // A non-String key throws ClassCastException. The outer catch takes it
                    // silently, so the whole event is dropped.
                    customData.v((String) keyValuePairs[i], keyValuePairs[i+1]);
                }

                sendJson(msg,customData);

            } catch (JSONException e) {
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false if not ready, if msg is rejected, or on any exception. Otherwise it returns
     * what logger.d reports.
     */
    public static boolean sendJson(String msg,JSONObject customData) {
        try {
            if (!isReady()) {
                return false;
            }

            if (t0_2.l(msg)) {
                return false;
            }

            String json = JSONObjectInstrumentation.toString(customData);

            return logger.d(msg,json);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Every entry point checks this first. Until logger is assigned, all calls return without
     * doing anything.
     */
    public static boolean isReady() {
        return logger != null;
    }

    public static void clear(String msg) {
        try {
            if(!isReady()) {
                return;
            }
            logger.f(msg);
        } catch (Throwable e) {
            t0_2.c(e);
        }
    }
}
