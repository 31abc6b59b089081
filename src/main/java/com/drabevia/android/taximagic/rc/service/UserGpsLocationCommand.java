/*
 * Posts the user's coordinates for a ride to user_gps_location as a one-way ping: the three values
 * go out as text parameters and the reply body is ignored.
 */
package com.drabevia.android.taximagic.rc.service;

import com.drabevia.android.taximagic.rc.AppProperties;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the customer's GPS location for a ride to the server.
 */
public class UserGpsLocationCommand extends ServerCommand {
    private double latitude;
    private double longitude;
    private int rideId;

    public UserGpsLocationCommand(int rideId, double latitude, double longitude) {
        this.rideId = rideId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected final String getPath() {
        return "user_gps_location";
    }

    @Override
    public final String getMethod() {
        return "post";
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
    public final List<NameValuePair> getParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        // Values are sent in Java's default string form, so 47.61 becomes "47.61" and ride 12
        // becomes "12". No common parameters are added.
        nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
        nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
        nameValuePairs.add(new BasicNameValuePair("ride_id", String.valueOf(rideId)));

        return nameValuePairs;
    }

    /**
     * Reports success for any body, empty or error, so this ping never fails through parsing.
     */
    @Override
    public final boolean parseResponse(String responseBodyContent) {
        // no-op,
        // only sending ping to server

        return true;
    }

    /**
     * Returns false, declining retries for this ping.
     */
    @Override
    public final boolean allowsRetry() {
        return false;
    }
}
