/*
 * Requests the current ETA for one service type at a position and stores it on the AppState user.
 * It uses the latitude and longitude fields from LocationServerCommand when they are set;
 * otherwise it fills them from the last known device location when the path is built.
 * parseResponse always returns false and reports through broadcasts: status 137 after any parsed
 * reply, and status 30 for a null or blank one.
 */
package com.drabevia.android.taximagic.rc.service;

import android.location.Location;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.LocationHelper;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.splunk.mint.Mint;

import org.json.JSONObject;

public class CurrentEtaCommand extends LocationServerCommand {

    private static final String logTag = CurrentEtaCommand.class.getSimpleName();

    private String etaKey = "current_eta";
    private String serviceType;

    public CurrentEtaCommand(String serviceType) {
        // A null or blank service type is rejected when the command is built, so every path
        // carries a service_type value.
        if (serviceType == null || Utils.isBlank(serviceType)) {
            throw new UnsupportedOperationException("call to ETA requires a non-null service type");
        }
        this.serviceType = serviceType;
    }

    @Override
    protected final String getPath() {
        // The fields are filled only while null, so once set they are reused on later calls. For
        // example latitude 40.7, longitude -74.0 and type "taxi" give
        // "current_eta/40.7/-74.0?service_type=taxi".
        if (latitude == null || longitude == null) {
            Location l = LocationHelper.getInstance().getLastLocation();
            if (l != null) {
                latitude = l.getLatitude();
                longitude = l.getLongitude();
            }
        }

        return "current_eta/" + latitude + "/" + longitude + "?service_type=" + serviceType;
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
        try {
            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    // An error reply is logged to Mint and to the app log, with the path rebuilt
                    // for the message, and the stored ETA is left as it was. A success with a
                    // "current_eta" key stores its integer; without that key it stores -1.
                    boolean isError = hasError(o);
                    if (isError) {
                        Mint.logEvent(logTag + " error:\n" + r);
                        TM3Log.e(logTag, getPath() + " returned error:\n" + r);
                    } else {
                        if (o.has(etaKey)) {
                            AppState.getInstance().getUser().setCurrentEta(o.getInt(etaKey));
                        } else {
                            AppState.getInstance().getUser().setCurrentEta(-1);
                        }
                    }
                    TaxiMagicApplication.getInstance().broadcastStatus(137);
                    return false;
                }
            }
            TaxiMagicApplication.getInstance().broadcastStatus(30);
            return false;
        } catch (Throwable e) {
            TM3Log.logException(logTag, e);
            throw new ServerCommandOperationFailedException(e);
        }
    }
}
