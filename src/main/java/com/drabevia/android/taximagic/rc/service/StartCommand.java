/*
 * Sends the app-start request and applies the server's reply to global state. The constructor
 * injects jobManager through the application graph before any request runs. getParams supplies
 * push registration only when both a push mode and a device token are present. parseResponse hands
 * a ConcurUserStatusJob to jobManager, loads an active or recently completed ride into AppState
 * through applyActiveRides, and stores start-up flags in AppProperties. It then dispatches at most
 * one event, chosen by whether the body was empty, whether a ride was found and whether a rated
 * ride id is stored.
 */
package com.drabevia.android.taximagic.rc.service;

import android.content.Context;
import android.os.Build;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.path.android.jobqueue.JobManager;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.api.jobs.ConcurUserStatusJob;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class StartCommand extends ServerCommand
{
    private static final String logTag = StartCommand.class.getSimpleName();

    /**
     * Set by StartCommand$$InjectAdapter during the constructor's inject call; parseResponse
     * relies on it being filled in before a response arrives.
     */
    @Inject
    JobManager jobManager;

    /**
     * JSON keys of the start response, read in parseResponse.
     */
    private String callStandModeKey = "call_stand_mode";
    private String pushEnabledKey = "push_enabled";
    private String versionStatusKey = "version_status";

    private Context context;
    private String deviceToken;
    private Boolean pushEnabled;
    private String pushMode;

    public StartCommand(Context context, Boolean pushEnabled, String pushMode, String deviceToken) {
        this.pushEnabled = pushEnabled;
        this.pushMode = Utils.safeString(pushMode);
        this.context = context;
        this.deviceToken = Utils.safeString(deviceToken);

        // Runs the members injector, which sets jobManager and then injects the ServerCommand
        // members.
        TaxiMagicApplication.get(context).inject(this);
    }

    @Override
    protected final String getPath() {
        return "start";
    }

    @Override
    public final boolean parseResponse(String responseBodyContent) {
        boolean error = false;
        boolean hasActiveRide = false;

        try {
            if (responseBodyContent != null) {
                responseBodyContent = responseBodyContent.trim();
                if (responseBodyContent.length() > 0) {
                    JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
                    if (isErrorResponse(jsonObject)) {
                        error = true;
                    } else {
                        // Runs for every non-error response before ride parsing, so the job is
                        // handed over even if a later step throws.
                        jobManager.a(new ConcurUserStatusJob(context));

                        // applyActiveRides catches its own exceptions, so a malformed ride list
                        // yields false here rather than aborting the start.
                        hasActiveRide = applyActiveRides(jsonObject);

                        boolean useCallStandMode = jsonObject.optBoolean(callStandModeKey);
                        String versionStatus = jsonObject.optString(versionStatusKey, "");
                        // Push counts as enabled only above API level 7 and when push_enabled is
                        // true; a missing key gives false.
                        boolean isPushEnabled = Build.VERSION.SDK_INT > 7 && jsonObject.optBoolean(pushEnabledKey);

                        AppProperties appProperties = AppProperties.getInstance();

                        appProperties.setAttribute("useCallStandModeKey", useCallStandMode);
                        // Any status other than "ok!", compared case-insensitively, asks for an
                        // update. A missing key reads as "" and also prompts: "OK!" stores false,
                        // "old" or "" stores true.
                        appProperties.setAttribute("prompt_user_to_update", !versionStatus.toLowerCase().equals("ok!"));
                        appProperties.setAttribute("isPushEnabledKey", isPushEnabled);

                        if (jsonObject.has("start_alert")) {
                            JSONObject startAlert = jsonObject.getJSONObject("start_alert");
                            // An empty start_alert object leaves the blocking attributes
                            // untouched. A non-empty one needs both keys, or getString/getBoolean
                            // throw and the call fails after the earlier attributes were already
                            // written.
                            if (startAlert.length() > 0) {
                                appProperties.setAttribute("blocked_booking_message", startAlert.getString("blocked_booking_message"));
                                appProperties.setAttribute("block_booking", startAlert.getBoolean("block_booking"));
                            }
                        }
                        if (jsonObject.has("should_show_terms_of_use")){

                            appProperties.setAttribute("should_show_terms_of_use", jsonObject.optBoolean("should_show_terms_of_use"));
                        } else {
                            // An absent key resets the flag to false rather than keeping an
                            // earlier value.
                            appProperties.setAttribute("should_show_terms_of_use", false);
                        }
                    }
                }
            }

            // empty response: report the failure; server error: nothing is dispatched
            if (responseBodyContent == null || responseBodyContent.length() == 0) {
                // Reached for a null or whitespace-only body, since the trim above left it empty.
                error = true;
                TaxiMagicApplication.getEventDispatcher().dispatch(64);
            } else if (!error) {
                if (hasActiveRide) {
                    TaxiMagicApplication.getEventDispatcher().dispatch(16);
                } else {
                    // With no ride found, a stored rated-ride id above zero is copied into the
                    // current ride before event 139. For example, getRideRated() of 42 sets ride
                    // id 42. Zero or less falls through to event 102.
                    if (AppProperties.getInstance().getRideRated() > 0) {
                        AppState.getInstance().getRide().setId(AppProperties.getInstance().getRideRated());
                        TaxiMagicApplication.getEventDispatcher().dispatch(139);
                    } else {
                        TaxiMagicApplication.getEventDispatcher().dispatch(102);
                    }
                }
            }

            return !error;
        } catch (Throwable e) {
            if (AppProperties.isLoggingEnabled()) {
                TM3Log.error(logTag, "parseResults()", e);
            }

            // Rethrown rather than returned as false, so callers see parse and state failures as
            // exceptions.
            throw new ServerCommandOperationFailedException(e);
        }
    }

    /**
     * Returns true when either list supplied a ride. The current ride in AppState is updated in
     * place, and previousRide is cleared just before that.
     */
    private static boolean applyActiveRides(JSONObject jsonObject) {
        boolean hasActiveRide = false;

        try {
            JSONArray activeRides = jsonObject.optJSONArray("active_rides");

            // get active ride
            if (activeRides != null) {
                // Stops at the first container holding an "active_ride" object; containers without
                // one are skipped.
                for (int i = 0; i < activeRides.length(); i++) {
                    JSONObject activeRideContainer = activeRides.getJSONObject(i);

                    JSONObject activeRideJsonObject = activeRideContainer.optJSONObject("active_ride");
                    if (activeRideJsonObject != null) {
                        AppState.getInstance().previousRide = null;
                        AppState.getInstance().getRide().update(activeRideJsonObject);
                        hasActiveRide = true;
                        break;
                    }
                }
            }

            // get recently completed ride
            if (!hasActiveRide) {
                // Checked only when no active ride was found, with the same first-match rule.
                JSONArray recentlyCompletedRides = jsonObject.optJSONArray("recently_completed_rides");

                if (recentlyCompletedRides != null) {
                    for (int i = 0; i < recentlyCompletedRides.length(); i++) {
                        JSONObject recentlyCompletedRideContainer = recentlyCompletedRides.getJSONObject(i);

                        JSONObject recentlyCompletedRideJsonObject = recentlyCompletedRideContainer.optJSONObject("recently_completed_ride");
                        if (recentlyCompletedRideJsonObject != null) {
                            AppState.getInstance().previousRide = null;
                            AppState.getInstance().getRide().update(recentlyCompletedRideJsonObject);
                            // a recently completed ride also counts as a ride to show
                            hasActiveRide = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // An element that is not a JSON object, or a failing ride update, ends the scan. The
            // error is logged and false is returned, though previousRide may already have been
            // cleared.
            if (AppProperties.isLoggingEnabled()) {
                TM3Log.error(logTag, "getActiveRide()", e);
            }
        }

        return hasActiveRide;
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
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // Both values must be non-empty; otherwise the list stays empty and even the common
        // parameters are left out.
        if (pushMode.length() > 0 && deviceToken.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("push_mode", pushMode));
            nameValuePairs.add(new BasicNameValuePair("device_token", deviceToken));
            // Inverse of pushEnabled: true sends "false".
            nameValuePairs.add(new BasicNameValuePair("device_push_disabled", pushEnabled ? "false" : "true"));

            addCommonParams(nameValuePairs);
        }

        return nameValuePairs;
    }
}
