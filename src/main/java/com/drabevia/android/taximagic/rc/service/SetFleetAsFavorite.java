/*
 * Marks the current provider as a favorite fleet on the server and mirrors that locally. It makes
 * an authenticated POST to fleets/{fleetId}/favorite. When the reply is not an error,
 * parseResponse flags AppState's provider as favorite, saves it and dispatches event 99.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class SetFleetAsFavorite extends ServerCommand {
    @SuppressWarnings("unused")
    private static final String logTag = SetFleetAsFavorite.class.getSimpleName();

    private String fleetId;

    public SetFleetAsFavorite(String fleetId) {
        this.fleetId = fleetId;
    }

    @Override
    protected final String getPath() {
        return "fleets/" + fleetId + "/favorite";
    }

    @Override
    public final String getMethod() {
        return "post";
    }

    @Override
    public final String getBaseUrl() {
        // Plain HTTP is used only for a custom server with SSL turned off; every other combination
        // uses HTTPS_BASE_URL.
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? HTTP_BASE_URL : HTTPS_BASE_URL;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResponse(String responseBodyContent) {
        // A null or blank body counts as success: error stays false, so the favorite flag is still
        // set and event 99 still fires.
        boolean error = false;
        try {
            if (responseBodyContent != null) {
                responseBodyContent = responseBodyContent.trim();
                if (responseBodyContent.length() > 0) {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
                    if (isErrorResponse(jsonObject)) {
                        error = true;
                    }
                }
            }

            if (!error) {
                Provider provider = AppState.getInstance().getProvider();

                // With no provider in AppState nothing is saved, but the event is still
                // dispatched.
                if (provider != null) {
                    provider.setFavorite(true);
                    provider.save();
                }
                TaxiMagicApplication.getEventDispatcher().dispatch(99);
            }
            return !error;
        } catch (Throwable e) {
            if (AppProperties.isLoggingEnabled()) {
                TM3Log.error(logTag, e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
    }
}
