/*
 * Describes the "CONFIG" request sent to the "/config" path and handles its reply. On a 200 status
 * with a non-empty body, the handler parses the body into a SessionStore and makes it SdkConfig's
 * current config. It then saves that config as JSON in shared preferences, calls
 * SdkConfig.refresh(-1L) and starts a ConfigCheckRunnable on a one-off single-thread executor.
 * Errors while storing are reported and still return true. A missing JSON field, a non-200 status
 * or an empty body returns false.
 */
package analytics.singular;

import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonFieldMissingException;
import json.JsonReader2;

public final class ConfigRequest extends LocationManagerFactory {
    public static final int logLevel;

    static {
        logLevel = 0;
        new PaymentsRepository(ConfigRequest.class.getSimpleName());
    }

    /**
     * The id goes to the superclass together with the fixed request type "CONFIG".
     */
    public ConfigRequest(long id) {
        super("CONFIG", id);
    }

    public final class ConfigResponseHandler implements SessionConfigEndpoint.ResponseHandler {
        public ConfigResponseHandler() {
        }

        @Override
        public final boolean onResponse(TrackRequest request, int statusCode, String response) {
            // A failed status or a body that ValueUtils.isEmpty rejects returns false before
            // anything is parsed, so the current config stays as it was.
            if (statusCode != 200 || ValueUtils.isEmpty(response)) {
                SdkConfig.getInstance().getClass();
                return false;
            }
            try {
                SessionStore store = new SessionStore(new JsonReader2(response));
                SdkConfig sdkConfig = SdkConfig.getInstance();
                sdkConfig.getClass();
                try {
                    // The in-memory config is replaced before it is saved, so it takes effect even
                    // if the shared-preferences write below fails.
                    sdkConfig.currentConfig = store;
                    try {
                        SharedPreferences.Editor edit = request.context.getSharedPreferences("singular-pref-config-manager", 0).edit();
                        edit.putString("config_manager_config", JSONObjectInstrumentation.toString(store.toJson()));
                        // commit writes synchronously on this thread, and its boolean result is
                        // ignored.
                        edit.commit();
                    } catch (Throwable error) {
                        ValueUtils.reportError(error);
                    }
                    SdkConfig.refresh(-1L);
                } catch (Throwable error) {
                    SdkConfig current = SdkConfig.instance;
                    ValueUtils.reportError(error);
                }
                ConfigRequest.this.getClass();
                // A new single-thread executor runs the check off this thread, and shutdown lets
                // the one queued task finish before the thread ends.
                ExecutorService checkExecutor = Executors.newSingleThreadExecutor();
                checkExecutor.execute(new ConfigCheckRunnable(request));
                checkExecutor.shutdown();
                return true;
            } catch (JsonFieldMissingException e) {
                int level = ConfigRequest.logLevel;
                ValueUtils.reportError(e);
                SdkConfig current = SdkConfig.getInstance();
                ValueUtils.reportError(e);
                current.getClass();
                return false;
            }
        }
    }

    @Override
    public final String getPath() {
        return "/config";
    }

    @Override
    public final SessionConfigEndpoint.ResponseHandler createResponseHandler() {
        return new ConfigResponseHandler();
    }

    public static final class ConfigRetry extends AsidParams {
    }
}
