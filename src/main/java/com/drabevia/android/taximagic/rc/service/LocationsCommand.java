/*
 * Fetches saved pickup and point-of-interest locations near a position and spreads them over
 * AppState and the current Ride. getPath falls back to the last known location when no coordinates
 * were set. parseResults clears the state lists first, then fills pickupLocations without
 * duplicates, and the ride's past and drop-off addresses, from "locations". It fills
 * dropoffLocations from "poi_locations" and sets the user's current ETA. Event 66 follows every
 * call that does not throw, after event 30 for null or blank responses, and the method returns
 * true only when "locations" held at least one item.
 */
package com.drabevia.android.taximagic.rc.service;

import android.location.Location;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.LocationHelper;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationsCommand extends LocationServerCommand {
    private static final String TAG = LocationsCommand.class.getSimpleName();
    /**
     * JSON keys: the top-level arrays "locations" and "poi_locations", the "location" object
     * inside each array item, and the optional integer "current_eta".
     */
    private String locationsKey = "locations";
    private String poiLocationsKey = "poi_locations";
    private String locationKey = "location";
    private String currentEtaKey = "current_eta";

    @Override
    protected final String getPath() {
        // Fills in only when a coordinate is missing and writes the result back into the fields,
        // so later calls reuse it. With no last location either, the path reads
        // "locations/null/null".
        if (latitude == null || longitude == null) {
            Location l = LocationHelper.getInstance().getLastLocation();
            if (l != null) {
                latitude = l.getLatitude();
                longitude = l.getLongitude();
            }
        }
        // Example: latitude 47.6 and longitude -122.3 give "locations/47.6/-122.3".
        return "locations" + "/" + latitude + "/" + longitude;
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
                // Clear out existing pickup and dropoff locations.
                AppState state = AppState.getInstance();
                // Both lists are cleared before the response is checked, so null, blank, error or
                // failing responses leave them empty; each clear takes the AppState monitor on its
                // own.
                synchronized (state) {
                    state.pickupLocations.clear();
                }
                synchronized (state) {
                    state.dropoffLocations.clear();
                }

                if (result != null) {
                    result = result.trim();
                    if (result.length() > 0) {
                        JSONObject json = JSONObjectInstrumentation.init(result);
                        if (!handleErrorResponse(json)) {
                            List<com.drabevia.android.taximagic.rc.model.Location> previousTripAddresses = new ArrayList<com.drabevia.android.taximagic.rc.model.Location>();
                            List<com.drabevia.android.taximagic.rc.model.Location> poiLocations = new ArrayList<com.drabevia.android.taximagic.rc.model.Location>();
                            JSONArray l = json.optJSONArray(locationsKey);

                            // The ride lists are cleared only after a non-error response, unlike
                            // the AppState lists above.
                            Ride ride = AppState.getInstance().getRide();
                            ride.clearPastLocations();
                            ride.clearDropOffLocations();

                            if (l != null) {
                                int locCount = l.length();
                                if (locCount > 0) {
                                    for (int i=0; i < locCount; i++){
                                        JSONObject obj = l.getJSONObject(i).optJSONObject(locationKey);
                                        if (obj != null) {
                                            com.drabevia.android.taximagic.rc.model.Location loc = new com.drabevia.android.taximagic.rc.model.Location(obj);
                                            previousTripAddresses.add(loc);
                                            state = AppState.getInstance();
                                            synchronized (state) {
                                                // Repeats are skipped in pickupLocations using the
                                                // Location equals method, while
                                                // previousTripAddresses keeps every parsed item.
                                                if (!state.pickupLocations.contains(loc)) {
                                                    state.pickupLocations.add(loc);
                                                }
                                            }
                                        }
                                    }
                                    // Set once the array had at least one item, even if none of
                                    // them held a "location" object.
                                    eventDispatched = true;
                                }

                                // Each ride list gets its own copy of the same items, so adding to
                                // or removing from one does not change the other. When "locations"
                                // is absent, both ride lists stay cleared.
                                ride.setPastAddresses(new ArrayList<com.drabevia.android.taximagic.rc.model.Location>(
                                        previousTripAddresses));
                                ride.setDropOffLocations(new ArrayList<com.drabevia.android.taximagic.rc.model.Location>(
                                        previousTripAddresses));
                            }
                            // Point-of-interest items feed dropoffLocations with no duplicate
                            // check.
                            JSONArray poi = json.optJSONArray(poiLocationsKey);
                            if (poi != null) {
                                int poiCount = poi.length();
                                if (poiCount > 0) {
                                    for (int i=0; i < poiCount; i++){
                                        JSONObject obj = poi.getJSONObject(i).optJSONObject(locationKey);
                                        if (obj != null) {
                                            com.drabevia.android.taximagic.rc.model.Location loc = new com.drabevia.android.taximagic.rc.model.Location(obj);
                                            poiLocations.add(loc);
                                            state = AppState.getInstance();
                                            synchronized (state) {
                                                state.dropoffLocations.add(loc);
                                            }
                                        }
                                    }
                                }
                            }
                            // An absent key sets the ETA to -1; getInt throws if the value is not
                            // numeric.
                            if (json.has(currentEtaKey)) {
                                AppState.getInstance().getUser().setCurrentEta(json.getInt(currentEtaKey));
                            } else {
                                AppState.getInstance().getUser().setCurrentEta(-1);
                            }
                        }
                    } else {
                        TaxiMagicApplication.getInstance().dispatchEvent(30);
                    }
                } else {
                    TaxiMagicApplication.getInstance().dispatchEvent(30);
                }
            // Dispatched after every path that returns normally, including null, blank and error
            // responses.
            TaxiMagicApplication.getInstance().dispatchEvent(66);
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(TAG, e);
                TaxiMagicApplication.getInstance().dispatchEvent(66);
            }
            throw new ServerCommandOperationFailedException(e);
        }
        return eventDispatched;
    }
}
