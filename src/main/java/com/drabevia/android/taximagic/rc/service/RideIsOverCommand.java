/*
 * Tells the server a ride has ended with an authenticated PUT to ride_over/<rideId>. Message 28
 * carrying the ride id is posted unless the parsed reply is flagged as an error. Exceptions are
 * logged when logging is on and rethrown wrapped.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONObject;

public class RideIsOverCommand extends ServerCommand
{
	private static final String		logTag	= RideIsOverCommand.class.getSimpleName();
	
	private String rideId;
	
	public RideIsOverCommand(String rideId)
	{
		// Normalized once here so the path and the message payload use the same value.
		this.rideId = Utils.normalize(rideId);
	}
	
	@Override
	protected final String getPath()
	{
		// No params are sent. For example, "88" gives ride_over/88.
		return "ride_over/" + rideId;
	}
	
	@Override
	public final String getHttpMethod()
	{
		return "put";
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
		// Starts true, so a null or blank reply counts as success and still posts message 28.
		boolean isGood = true;
		
		try	{
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					JSONObject json = JSONObjectInstrumentation.init(results);
					isGood = !hasError(json);
				}
			}
			if (isGood) {
				// The message object is the ride id string itself.
				Message m = TaxiMagicApplication.getInstance().obtainMessage(28, rideId);
				TaxiMagicApplication.getInstance().sendMessage(m);
			}
			
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		
		return isGood;
	}
}
