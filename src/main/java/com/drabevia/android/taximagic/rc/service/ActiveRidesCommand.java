/*
 * Fetches the user's rides with an authenticated GET and replaces the ride in AppState with the
 * first active ride in the reply. If there is none, it falls back to the first recently completed
 * ride. A parsed reply ends with event 13, while a server error or a parse failure sends event 136
 * and returns false.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.splunk.mint.Mint;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveRidesCommand extends ServerCommand {

	private static final String logTag = ActiveRidesCommand.class.getSimpleName();

	@Override
	protected final String getEndpoint() {
		return "active_rides";
	}

	@Override
	public final String getHttpMethod() {
		return "get";
	}

	@Override
	public final String getBaseUrl() {
		return (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) ? httpBaseUrl : defaultBaseUrl;
	}

	@Override
	public final boolean isAuthRequired() {
		return true;
	}

	@Override
	public final boolean parseResponse(String response) {
		// An empty or blank reply fails without sending any event.
		if (response == null || response.trim().length() <= 0) return false;

		try {
			response = response.trim();
			JSONObject result = JSONObjectInstrumentation.init(response);
			if (hasError(result)) {
				Mint.logEvent(logTag + " error:\n" + response);
				TM3Log.error(logTag, "active_rides returned error:\n" + response);
				TaxiMagicApplication.getEventHandler().sendEvent(136);
				return false;
			}
			boolean rideUpdated = false;
			JSONArray ar = result.optJSONArray("active_rides");
			if (ar != null) {
				// Only the first entry that carries an active_ride object is applied. Entries
				// without that key are passed over, and the break skips everything after the
				// match.
				for (int i = 0; i < ar.length(); i++) {
					JSONObject resultObject = ar.getJSONObject(i).optJSONObject("active_ride");
					if (resultObject != null) {
						AppState.getInstance().ride = null;
						AppState.getInstance().getRide().update(resultObject);
						rideUpdated = true;
						break;
					}
				}
			}
			// Recently completed rides are read only when no active ride was applied, so an active
			// ride always takes precedence.
			if (!rideUpdated) {
				ar = result.optJSONArray("recently_completed_rides");
				if (ar != null) {
					for (int i = 0; i < ar.length(); i++) {
						JSONObject resultObject = ar.getJSONObject(i).optJSONObject("recently_completed_ride");
						if (resultObject != null) {
							AppState.getInstance().ride = null;
							AppState.getInstance().getRide().update(resultObject);
							break;
						}
					}
				}
			}

			// Sent even when neither list held a ride, in which case the ride in AppState is left
			// as it was.
			TaxiMagicApplication.getEventHandler().sendEvent(13);
			return true;

		} catch (Throwable t) {
			// Any JSON error lands here, for example a list entry that is not an object. It is
			// logged with the trimmed reply whether or not logging is enabled, then falls through
			// to event 136.
			TM3Log.logThrowableWithMessage(logTag, "parseResults(): " + response, t);
		}
		TaxiMagicApplication.getEventHandler().sendEvent(136);
		return false;
	}
}
