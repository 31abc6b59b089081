/*
 * Posts a bounce tip for the current ride as an authenticated request to the "bounce_tip" path.
 * The constructor turns the saved bounce tip setting into a tip type and an amount, and getParams
 * sends those with the id of the ride held in AppState. parseResponse decides success, and it
 * treats two specific server error messages as success.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BounceTipCommand extends ServerCommand {

    String tipType;
    String tipAmount;

    public BounceTipCommand() {
        // A leading "$" marks a fixed value; anything else is read as a percentage whose last
        // character is dropped. For example "$5" gives type "value" and amount "5", and "15%"
        // gives type "percent" and amount "15". When the setting is null, both fields stay null.
        String originalTipAmount = AppProperties.getInstance().getBounceTipAmount();
        if (originalTipAmount != null) {
            if (originalTipAmount.substring(0, 1).equals("$")) {
                tipType = "value";
                tipAmount = originalTipAmount.substring(1);
            } else {
                tipType = "percent";
                tipAmount = originalTipAmount.substring(0, originalTipAmount.length() - 1);
            }
        }
    }

    @Override
    protected final String getPath() {
        return "bounce_tip";
    }

    @Override
    public final String getHttpMethod() {
        return "post";
    }

    @Override
    public final String getServerUrl() {
        // The custom server URL is used only when a custom server is set and SSL is off; otherwise
        // the default URL is used.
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
    public final List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("tip_amount", tipAmount));
        params.add(new BasicNameValuePair("tip_type", tipType));
        // The ride id is joined to "" so it is sent as text, which needs AppState to hold a ride
        // at the time the params are built.
        params.add(new BasicNameValuePair("ride_id", "" + AppState.getInstance().getRide().getId()));
        return params;
    }

    @Override
    public final boolean parseResponse(String response) {

        // Null and blank responses count as success, and so does any Throwable raised while
        // parsing, which is logged; false can only come from handleErrors below.
        boolean isOk = false;
        try {
            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);

                    // Only the first error entry is read. A message containing "tip too late" in
                    // any case broadcasts status 76 and counts as success, and one containing "not
                    // a bounce ride" counts as success with no broadcast.
                    JSONArray arr = o.optJSONArray("errors");
                    if (arr.length() > 0) {
                        JSONObject e = arr.optJSONObject(0).optJSONObject("error");
                        if (e != null) {
                            Utils.normalize(e.optString("type"));
                            String message = Utils.normalize(e.optString("message"));
                            if (message.toLowerCase().contains("tip too late")) {
                                TaxiMagicApplication.getInstance().broadcastStatus(76);
                                isOk = true;
                            } else if (message.toLowerCase().contains("not a bounce ride")) {
                                isOk = true;
                            }
                        }

                    }
                    // Any other error goes to handleErrors, and the command succeeds only when
                    // that reports no error.
                    if (! isOk) {
                        isOk = !handleErrors(o);
                    }
                } else {
                    isOk = true;
                }
            } else {
                isOk = true;
            }
        } catch (Throwable e) {
            TM3Log.logException("", e);
            isOk = true;
        }
        return isOk;
    }
}
