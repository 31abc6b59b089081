/*
 * Sends a free-text message for a ride with an authenticated POST carrying message and ride_id
 * form fields. It then posts message 53 to the application whatever the reply contains. The reply
 * only decides the boolean result.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessageDriverCommand extends ServerCommand
{
	private static final String		logTag	= MessageDriverCommand.class.getSimpleName();
	
	String message;
	String rideId;
	
	public MessageDriverCommand(String message, String rideId)
	{
		this.message = message;
		this.rideId = rideId;
	}
	
	@Override
	protected final String getPath()
	{
		return "message_driver";
	}
	
	@Override
	public final String getHttpMethod()
	{
		return "post";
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
	public final List<NameValuePair> getParams()
	{
		// Two fields in fixed order, message then ride_id, both sent as given.
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("message", message));
		params.add(new BasicNameValuePair("ride_id", rideId));
		
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		// Starts true, so a null or blank body counts as success. Only a parsed body that hasError
		// flags turns it false.
		boolean isGood = true;
		try	{
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					isGood = !hasError(json);
				}
			}
			// Reached both on success and on an error reply. Only an exception, such as a body
			// that is not JSON, skips it.
			TaxiMagicApplication.getInstance().sendEmptyMessage(53);
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		return isGood;
	}
}
