/*
 * Fetches zone messages for a location and raises an alert event. The coordinates are built into
 * the GET path as query parameters. parseResponse hands any non-error reply to handleMessages,
 * catches every parse failure, and then dispatches event 79 when showAlert is set.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class ZoneMessageCommand extends ServerCommand
{
	private static final String logTag = ZoneMessageCommand.class.getSimpleName();
	
	/**
	 * Starts true; parseResponse checks it only after handleMessages has run.
	 */
	boolean showAlert = true;
	
	double latitude;
	double longitude;
	
	public ZoneMessageCommand(double latitude, double longitude)
	{		
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	protected final String getPath()
	{
		// Uses Java's default double text: 47.6 and -122.3 give
		// "zone_messages?latitude=47.6&longitude=-122.3&message_type=branded_and_iphone_alert".
		return "zone_messages?latitude=" + latitude + "&longitude=" + longitude + "&message_type=branded_and_iphone_alert";
	}

	@Override
	public final boolean parseResponse(String responseBodyContent)
	{		
		try
		{
			JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
			if(!isErrorResponse(jsonObject))
			{
				handleMessages(jsonObject);
			}
		}
		catch(Throwable e)
		{
            // Failures, including a null or unparsable body, are only logged; the method still
            // returns true.
            if (AppProperties.isLoggingEnabled())
                TM3Log.error(logTag, e);
		}

		if(showAlert)
			TaxiMagicApplication.getEventDispatcher().dispatch(79);
			
		return true;
	}
	
	
	@Override
	public final boolean requiresAuth()
	{
		return true;
	}

	@Override
	public final String getMethod() {
		return "get";
	}

	@Override
	public final String getBaseUrl()
	{
		return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? HTTP_BASE_URL : HTTPS_BASE_URL;
	}

}
