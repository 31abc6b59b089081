/*
 * Removes the favorite mark from a fleet on the server and clears it locally. It makes an
 * authenticated DELETE to fleets/{fleetId}/defavorite. On a non-error reply, parseResponse clears
 * the favorite flag on AppState's provider, saves it and dispatches event 100.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class UnsetFleetAsFavorite extends ServerCommand {
    @SuppressWarnings("unused")
    private static final String logTag = UnsetFleetAsFavorite.class.getSimpleName();

    private String fleetId;

    public UnsetFleetAsFavorite(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    protected final String getPath() {
        return "fleets/" + fleetId + "/defavorite";
    }

    @Override
    public final String getMethod() {
        return "delete";
    }

    @Override
    public final String getBaseUrl() {
        // HTTP only for a custom server with SSL off; otherwise HTTPS.
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? HTTP_BASE_URL : HTTPS_BASE_URL;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResponse(String responseBodyContent) {
        // A null or blank body counts as success: the flag is cleared, event 100 is dispatched and
        // true is returned.
        boolean error = false;
        try {
            if (responseBodyContent != null) {
                responseBodyContent = responseBodyContent.trim();
                if (responseBodyContent.length() > 0) {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
                    // Only a parsed body that isErrorResponse rejects makes this return false, and
                    // then nothing local changes and no event fires.
                    if (isErrorResponse(jsonObject)) {
                        error = true;
                    }
                }
            }

            if (!error) {
                Provider provider = AppState.getInstance().getProvider();
                provider.setFavorite(false);
                provider.save();
                TaxiMagicApplication.getEventDispatcher().dispatch(100);
            }
            return !error;
        } catch (Throwable e) {
            // Errors during parsing or saving are logged when enabled and rethrown as
            // ServerCommandOperationFailedException.
            if (AppProperties.isLoggingEnabled()) {
                TM3Log.error(logTag, e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
    }
}
