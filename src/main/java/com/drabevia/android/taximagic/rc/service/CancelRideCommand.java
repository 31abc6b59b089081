/*
 * Cancels a ride by sending an authenticated PUT to "cancel_ride/" followed by the ride id. The
 * constructor records an analytics event that separates blank ride ids from non-blank ones. On
 * success, parseResponse broadcasts message 14 carrying the ride id.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONObject;

public class CancelRideCommand extends ServerCommand {
    private static final String logTag = CancelRideCommand.class.getSimpleName();

    private String rideId;

    public CancelRideCommand(String rideId) {
        // The id is normalized first, so the blank check and the path use the same value; a blank
        // id still builds the command and is only logged under its own event label.
        this.rideId = Utils.normalize(rideId);
        EasyTracker tracker = EasyTracker.getInstance(TaxiMagicApplication.getInstance());
        if (Utils.isBlank(this.rideId)) {
            tracker.send(MapBuilder.createEvent("server_action", "cancel_ride", "cancel_ride_no_id", null).build());
        } else {
            tracker.send(MapBuilder.createEvent("server_action", "cancel_ride", "cancel_ride_valid_id", null).build());
        }
    }

    @Override
    protected final String getPath() {
        StringBuilder sb = new StringBuilder();
        sb.append("cancel_ride/").append(rideId);
        return sb.toString();
    }

    @Override
    public final String getHttpMethod() {
        return "put";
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

        // Starts as success, so a null or blank response counts as a completed cancel and still
        // broadcasts; only an error reported by handleErrors makes it false.
        boolean isOk = true;
        try {

            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    isOk = !handleErrors(o);
                }
            }
            if (isOk) {
                Message msg = TaxiMagicApplication.getInstance().obtainMessage(14, rideId);
                TaxiMagicApplication.getInstance().broadcastMessage(msg);
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(logTag, e);
            }
            // Any failure while parsing or broadcasting is logged when logging is on and then
            // rethrown wrapped, so callers get an exception rather than false.
            throw new ServerCommandOperationFailedException(e);
        }

        return isOk;
    }
}
