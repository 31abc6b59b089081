/*
 * Fetches the country list without authentication and replaces the shared AppState countries list
 * with the parsed entries. parseResults trims the response and parses it as JSON. When
 * handleErrorResponse returns false, it rebuilds the list from the "countries" array, dispatches
 * event 106 and returns true.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.TM3Country;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCountriesCommand extends ServerCommand {

    @Override
    protected final String getPath() {
        return "countries";
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getBaseUrl() {
        // Picks nonSslBaseUrl only when a custom server is set and SSL is off; every other
        // combination gets defaultBaseUrl.
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final boolean requiresAuth() {
        return false;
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
                    // getJSONArray throws when the key is absent. The catch turns that into
                    // ServerCommandOperationFailedException before the existing list is cleared.
                    JSONArray countryList = json.getJSONArray("countries");
                    // Clearing comes before the loop, so a bad entry partway through leaves the
                    // list holding only the entries parsed before it.
                    AppState.getInstance().countries.clear();
                    for (int i=0; i < countryList.length(); i++){
                        JSONObject obj = countryList.getJSONObject(i);
                        TM3Country country = new TM3Country(obj);
                        AppState.getInstance().countries.add(country);
                    }

                    eventDispatched = true;

                    TaxiMagicApplication.getInstance().dispatchEvent(106);
                }
            }
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logMethodException(this.getClass().getSimpleName(), "parseResults()", e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
        // False for a null, blank or error response, and no event is dispatched in those cases.
        return eventDispatched;
    }
}
