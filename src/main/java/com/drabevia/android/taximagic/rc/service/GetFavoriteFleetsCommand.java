/*
 * Fetches the user's favorite fleets with authentication and rebuilds AppState.allProviders from
 * them. After the error check the shared list is cleared, and each "fleets" item's nested "fleet"
 * object becomes a Provider. Event 91 follows whether or not the array was present, while a null
 * or blank response dispatches event 30 instead. The return value is true only when the "fleets"
 * array existed.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFavoriteFleetsCommand extends ServerCommand {
    private static final String TAG = GetFavoriteFleetsCommand.class.getSimpleName();
    /**
     * The outer key holds the array; the inner key holds the fleet object inside each array item.
     */
    private String fleetsKey = "fleets";
    private String fleetKey = "fleet";

    @Override
    protected final String getPath() {
        return "favorite_fleets";
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

	@Override
    public final boolean parseResults(String result) {
        boolean eventDispatched = false;
        try {
            if (result != null) {
                result = result.trim();
                if (result.length() > 0) {
                    JSONObject json = JSONObjectInstrumentation.init(result);
                    if (!handleErrorResponse(json)) {
                        // Clear out existing favorite providers
                        AppState appState = AppState.getInstance();
                        // Each clear and each add takes the AppState monitor separately. Code that
                        // synchronizes on AppState can therefore see the list between adds, only
                        // partly rebuilt.
                        synchronized (appState) {
                            appState.allProviders.clear();
                        }

                        JSONArray f = json.optJSONArray(fleetsKey);
                        if (f != null) {
                            int count = f.length();
                            for (int i=0; i < count; i++){
                                // Items without a "fleet" object are skipped rather than failing;
                                // getJSONObject still throws if an item itself is not an object.
                                JSONObject obj = f.getJSONObject(i).optJSONObject(fleetKey);
                                if (obj != null) {
                                    Provider fleet = new Provider(obj);
                                    appState = AppState.getInstance();
                                    synchronized (appState) {
                                        appState.allProviders.add(fleet);
                                    }
                                }
                            }
                            // Set even for an empty array, since only the array's presence is
                            // checked.
                            eventDispatched = true;
                        }
                        TaxiMagicApplication.getInstance().dispatchEvent(91);
                    }
                } else {
                    TaxiMagicApplication.getInstance().dispatchEvent(30);
                }
            } else {
                TaxiMagicApplication.getInstance().dispatchEvent(30);
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(TAG, e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
        return eventDispatched;
    }
}
