/*
 * Fetches ride history with an authenticated GET. It clears AppState.rideHistory first. On success
 * it replaces that field with a RideHistory built from the whole response and posts message 95. A
 * null or blank body posts message 30. An error reply returns false silently.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.RideHistory;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class RideHistoryCommand extends ServerCommand
{
	private static final String		logTag	= RideHistoryCommand.class.getSimpleName();
	
	@Override
	protected final String getPath()
	{
		return "ride_history";
	}
	
	@Override
	public final String getHttpMethod()
	{
		return "get";
	}
	
	@Override
	public final String getBaseUrl()
	{
		return (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) ? CUSTOM_SERVER_URL : DEFAULT_SERVER_URL;
	}
	
	@Override
	public final boolean requiresAuth()
	{
		return true;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		boolean isGood = false;
		try	{
			// Cleared before parsing, so every failure path (null body, error reply or exception)
			// leaves rideHistory null rather than holding the previous value.
			AppState.getInstance().rideHistory = null;
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					if(!hasError(json)) {
						// RideHistory is given the entire response object, not a nested key.
						final RideHistory rideHistory = new RideHistory(json);
						AppState.getInstance().rideHistory = rideHistory;
						TaxiMagicApplication.getInstance().sendEmptyMessage(95);
						isGood = true;
					}
					return isGood;
				}
			}
			// Reached only for null or blank bodies, because parsed bodies return above.
			TaxiMagicApplication.getInstance().sendEmptyMessage(30);

		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		
		return isGood;
	}
}
