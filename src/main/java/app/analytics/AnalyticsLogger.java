/*
 * Forwards named analytics events, optionally with JSON custom data, to a static SingularInstance
 * that must be set in logger before anything is sent. The event methods check isReady and reject
 * empty or null names first. logFields pairs its varargs into a JSONObject and passes it to
 * sendJson, which returns logEvent's result. No method lets an exception out: logMessage and clear
 * report through Utils.reportException, while logFields and sendJson drop failures silently.
 */
package app.analytics;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import com.singular.sdk.internal.SingularInstance;
import com.singular.sdk.internal.SingularLog;
import com.singular.sdk.internal.Utils;

@Instrumented
public final class AnalyticsLogger {
    public static SingularInstance logger;
    public static boolean enabled = false;

    static {
        new SingularLog(AnalyticsLogger.class.getSimpleName());
    }

    /**
     * Never throws: any failure goes to Utils.reportException and the call returns.
     */
    public static void logMessage(String msg) {
        try {
            if (!isReady()) {
                return;
            }

            if (Utils.isEmptyOrNull(msg)) {
                return;
            }

            logger.logEvent(msg, null);
        } catch (Throwable e) {
            Utils.reportException(e);
        }
    }

    public static void logFields(String msg, Object... keyValuePairs) {
        try {
            if (!isReady()) {
                return;
            }

            if (Utils.isEmptyOrNull(msg)) {
                return;
            }

            // Arguments come as key, value, key, value, ...
            if (keyValuePairs.length % 2 != 0) {
                // An odd count, e.g. three extras such as ("percent", 15, "ride"), drops the whole
                // event rather than sending a partial object.
                return;
            }

            JSONObject customData = new JSONObject();

            try {
                for(int i = 0; i < keyValuePairs.length; i+=2) {
                    // Keys are cast to String, so a non-String key ends in the outer catch. A
                    // repeated key keeps its last value, and a null value leaves the key out.
                    customData.put((String) keyValuePairs[i], keyValuePairs[i+1]);
                }

                sendJson(msg,customData);

            } catch (JSONException e) {
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false if not ready, if msg is rejected, or on any exception. Otherwise it returns
     * what logger.logEvent reports.
     */
    public static boolean sendJson(String msg,JSONObject customData) {
        try {
            if (!isReady()) {
                return false;
            }

            if (Utils.isEmptyOrNull(msg)) {
                return false;
            }

            String json = JSONObjectInstrumentation.toString(customData);

            return logger.logEvent(msg,json);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isReady() {
        // Depends only on logger being non-null; enabled is not read.
        return logger != null;
    }

    public static void clear(String msg) {
        try {
            if(!isReady()) {
                return;
            }
            // Unlike the event methods, msg is not checked for empty or null before use.
            logger.unsetGlobalProperty(msg);
        } catch (Throwable e) {
            Utils.reportException(e);
        }
    }
}
