/*
 * Fetches server-side settings and sends the device's last known position when one exists. Each
 * returned name/value pair is copied into AppProperties. parseResponse first resets "uk_mode" to
 * false, so that value from an earlier fetch does not last unless the server sends it again. It
 * then broadcasts status 83 on success or 84 otherwise.
 */
package com.drabevia.android.taximagic.rc.service;

import android.location.Location;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.LocationHelper;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigCommand extends ServerCommand {
    private static final String logTag = ConfigCommand.class.getSimpleName();

    private String configsKey = "configs";
    private String configKey = "config";
    private String nameKey = "name";
    private String valueKey = "value";

    /**
     * These stay at 0 when no last location is known, and getPath checks them with isNullOrZero
     * before sending them.
     */
    double latitude = 0d;
    double longitude = 0d;

    public ConfigCommand() {
        Location l = LocationHelper.getInstance().getLastLocation();
        if (l != null) {
            latitude = l.getLatitude();
            longitude = l.getLongitude();
        }
    }

    @Override
    protected final String getPath() {
        String path = "config";
        // Coordinates are added only when Utils.isNullOrZero is false for both. For example 51.5
        // and -0.1 give "config?latitude=51.5&longitude=-0.1"; otherwise the path is just
        // "config".
        if (Utils.isNullOrZero(latitude) == false && Utils.isNullOrZero(longitude) == false) {
            StringBuilder sb = new StringBuilder();
            sb.append(path).append("?latitude=").append(latitude).append("&longitude=").append(longitude);
            path = sb.toString();
        }
        return path;
    }

    @Override
    public final boolean parseResponse(String response) {

        boolean isOk = false;
        AppProperties.getInstance().setAttribute("uk_mode", false);
        try {
            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    if (!handleErrors(o)) {
                        JSONArray arrConfigs = o.optJSONArray(configsKey);
                        if (arrConfigs != null) {
                            // Each entry must wrap its data under "config"; entries without it are
                            // skipped, and pairs with an empty name are ignored. The value is
                            // stored with its JSON type. A missing "value" key makes get throw,
                            // which fails the whole command.
                            for (int i = 0; i < arrConfigs.length(); i++) {
                                JSONObject configObj = arrConfigs.optJSONObject(i);
                                JSONObject jConfig = configObj.optJSONObject(configKey);
                                if (jConfig != null) {
                                    String name = jConfig.optString(nameKey);
                                    Object value = jConfig.get(valueKey);
                                    if (name != null && name.equalsIgnoreCase("") == false && value != null) {
                                        AppProperties.getInstance().setAttribute(name, value);
                                    }
                                }
                            }
                            // Success needs only the "configs" array to be present, even when it
                            // is empty or every entry was skipped.
                            isOk = true;
                        }
                    }
                }
            }

            if (isOk) {
                TaxiMagicApplication.getInstance().broadcastStatus(83);
            } else {
                TaxiMagicApplication.getInstance().broadcastStatus(84);
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(logTag, e);
            }
            throw new ServerCommandOperationFailedException(e);
        }

        return isOk;
    }

    @Override
    public final String getServerUrl() {
        if (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) {
            return customServerUrl;
        } else {
            return defaultServerUrl;
        }
    }
}
