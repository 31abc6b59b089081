/*
 * Asks the server to resolve a typed address into one or more locations and stores the outcome in
 * AppState. The shared location list is cleared under the AppState lock before parsing. With
 * several results, all of them are added to that list and status 18 is broadcast. With one result,
 * it is set directly as the ride's pickup or dropoff and message 6 is broadcast with true. A
 * failed resolution broadcasts message 6 with false, and a null or blank response broadcasts
 * status 30.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmLocationCommand extends ServerCommand {
    private static final String logTag = ConfirmLocationCommand.class.getSimpleName();

    private String locationsKey = "locations";
    private String locationKey = "location";

    private String address;
    private String locationName;
    private String encodedReferenceLocation;
    private boolean expand;
    /**
     * 0 means the pickup location; any other value is treated as the dropoff.
     */
    private int locationType;
    /**
     * Only ever set to false in the constructor, so the list branch is taken only when the server
     * returns more than one location.
     */
    private boolean forceMultiple;

    public ConfirmLocationCommand(String address, String locationName, String encodedReferenceLocation, boolean expand, int locationType) {
        super();
        this.address = address;
        this.locationName = locationName;
        this.encodedReferenceLocation = encodedReferenceLocation;
        this.expand = expand;
        this.locationType = locationType;
        forceMultiple = false;
    }

    @Override
    protected final String getPath() {
        StringBuilder sb = new StringBuilder();
        sb.append("confirm_location");
        sb.append("?address=").append(Utils.encodeUriComponent(address));
        sb.append("&expand=").append((expand ? 1 : "false"));
        sb.append("&encoded_reference_location=").append(Utils.encodeUriComponent(encodedReferenceLocation));
        sb.append("&country_code=").append(AppState.getInstance().getCountryCode());
        return sb.toString();
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getServerUrl() {
        if (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) {
            return customServerUrl;
        } else {
            return defaultServerUrl;
        }
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResponse(String response) {

        boolean isOk = false;
        try {
            AppState s = AppState.getInstance();
            // Clearing happens before the response is checked, so even an empty or failed reply
            // leaves no locations from the previous lookup.
            synchronized (s) {
                s.locations.clear();
            }

            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    if (!handleErrors(o)) {
                        // Zone messages are handled before the locations are read, so they are
                        // processed even when no location resolves.
                        if (locationType == 0) { // on every attempt to set a pickup location
                            if (o.has("zone_messages")) {
                                handleZoneMessages(o);
                            }
                        }
                        JSONArray locations = o.optJSONArray(locationsKey);
                        if (locations != null) {
                            int locCount = locations.length();
                            if (locCount > 0) {
                                // For example, three returned locations take this branch. Wrappers
                                // without a "location" object are skipped, and success needs at
                                // least one location to have been added.
                                if (locCount > 1 || forceMultiple) {
                                    for (int i = 0; i < locCount; i++) {
                                        JSONObject jLocationWrapper = locations.getJSONObject(i);
                                        JSONObject jLocation = jLocationWrapper.optJSONObject(locationKey);
                                        if (jLocation != null) {
                                            Location loc = new Location(jLocation);
                                            s.addLocation(loc);
                                        }
                                    }
                                    isOk = s.locations.size() > 0;
                                    if (isOk) {
                                        TaxiMagicApplication.getInstance().broadcastStatus(18);
                                    }
                                } else {
                                    // With exactly one location, an empty name from the server is
                                    // replaced by the name the caller passed. The location then
                                    // becomes the ride's pickup (type 0) or dropoff, and it is
                                    // also added to the shared list.
                                    JSONObject jLocation = locations.getJSONObject(0).optJSONObject(locationKey);
                                    if (jLocation != null) {
                                        Location loc = new Location(jLocation);
                                        if (Utils.normalize(loc.getName()).length() == 0) {
                                            loc.setName(locationName);
                                        }

                                        Ride r1 = s.getRide();
                                        if (locationType == 0) {
                                            r1.setLocationPickup(loc);
                                        } else {
                                            r1.setLocationDropoff(loc);
                                        }

                                        s.addLocation(loc);

                                    }
                                    // The single-result path sends message 6 with true; the
                                    // failure path below sends the same message with false.
                                    Message msg = TaxiMagicApplication.getInstance().obtainMessage(6, true);
                                    TaxiMagicApplication.getInstance().broadcastMessage(msg);
                                    isOk = true;
                                }
                            }
                        }
                        // Reached when the array is missing or empty, or when no wrapper in the
                        // multi-result branch had a location; an error found by handleErrors skips
                        // this block.
                        if (!isOk) {
                            Message msg = TaxiMagicApplication.getInstance().obtainMessage(6, false);
                            TaxiMagicApplication.getInstance().broadcastMessage(msg);
                        }
                    }
                } else {
                    TaxiMagicApplication.getInstance().broadcastStatus(30);
                }
            } else {
                TaxiMagicApplication.getInstance().broadcastStatus(30);
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(logTag, e);
            }
            // Any failure is logged when logging is on and rethrown wrapped in
            // ServerCommandOperationFailedException.
            throw new ServerCommandOperationFailedException(e);
        }

        return isOk;
    }
}
