/*
 * Asks the server to resend a payment confirmation with an authenticated POST of ride_id and
 * provider_id. A body is parsed only to pass it to hasError. Message 126 carrying Boolean true is
 * posted on every path that does not throw, including null or blank bodies. The method returns
 * false on every path that does not throw.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * POST resend_payment_confirmation
 * Description: Re-sends payment confirmation.
 * Required Params:
 *  ride_id: Ride id
 *  provider_id: Provider id
 */
public class ResendPaymentConfirmationCommand extends ServerCommand
{
	/**
	 * Both are sent unchanged as ride_id and provider_id.
	 */
	String rideId, providerId;
	
	public ResendPaymentConfirmationCommand(String rideId, String providerId)
	{
		this.rideId = rideId;
		this.providerId = providerId;
	}
	
	@Override
	protected final String getPath()
	{
		return "resend_payment_confirmation";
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
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("ride_id", this.rideId));
		params.add(new BasicNameValuePair("provider_id", this.providerId));
		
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
					// The hasError result is discarded. A body that is not JSON throws here and
					// skips message 126.
					hasError(json);
				}
			}
			
			Message message = TaxiMagicApplication.getInstance().obtainMessage(126, Boolean.valueOf(true));
			TaxiMagicApplication.getInstance().sendMessage(message);			
		} catch (Throwable t) {
			// Rethrown without logging, unlike the other commands here.
			throw new ServerCommandOperationFailedException(t);
		}
		
		return false;
	}
}
