/*
 * Reports that a zone message was viewed, with an authenticated POST of zone_message_id.
 * parseResponse takes one of two paths. A non-empty body is parsed and passed to hasError, then
 * the method returns false without posting anything. A null or blank body posts message 117 and
 * returns true. Any exception is logged when logging is on and rethrown wrapped.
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

public class RecordZoneMessageViewedCommand extends ServerCommand
{
	private static final String logTag = RecordZoneMessageViewedCommand.class.getSimpleName();
	
	private String zoneMessageId;
	
	public RecordZoneMessageViewedCommand(String zoneMessageId)
	{
		this.zoneMessageId = zoneMessageId;
	}

	@Override
	protected final String getPath()
	{
		return "record_zone_message_view";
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
		final List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		// A single field, sent as given.
		params.add(new BasicNameValuePair("zone_message_id", this.zoneMessageId));
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		try	{
			
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					// The hasError result does not affect the return value below.
					hasError(json);
					return false;
				}
			}
			// Reached only for a null or blank body, because the non-empty path returns above.
			TaxiMagicApplication.getInstance().sendEmptyMessage(117);
			
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		return true;
	}
}
