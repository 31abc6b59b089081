/*
 * Submits a payment of amount for rideId with an authenticated POST. On success it copies the
 * returned e-signature details onto the current ride held in AppState, marks that ride paid and
 * posts message 27. A null or blank body posts message 30 and returns false. An error reply
 * returns false and posts nothing. Exceptions are logged when logging is on and rethrown wrapped.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PayCommand extends ServerCommand
{
	private static final String logTag = PayCommand.class.getSimpleName();
	
	String amount, rideId;
	
	public PayCommand(String amount, String rideId)
	{
		this.amount = amount;
		this.rideId = rideId;
	}
	
	@Override
	protected final String getPath()
	{
		return "make_payment";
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
		// amount and ride_id are sent as the caller's strings, with no formatting or checks here.
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("amount", this.amount));
		params.add(new BasicNameValuePair("ride_id", this.rideId));
		
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		boolean isGood = false;

		try	{
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					JSONObject json = JSONObjectInstrumentation.init(results);
					if(!hasError(json)) {
						// optJSONObject yields null when the key is absent. A successful reply
						// without esignature therefore still posts 27 and returns true, but leaves
						// the ride and its status untouched.
						JSONObject esignature = json.optJSONObject("esignature");
						if (esignature != null) {
							// The ride comes from AppState, not from rideId. It is used without a
							// null check, so a null ride throws inside the try and surfaces as
							// ServerCommandOperationFailedException.
							Ride ride = AppState.getInstance().getRide();
							String formattedAmount = Utils.normalize(esignature.optString("formatted_amount"));
							String confirmationNumber = Utils.normalize(esignature.optString("confirmation_number"));
							// Empty values after normalize keep the ride's existing field. For
							// example, a blank confirmation_number leaves any earlier number in
							// place.
							if (formattedAmount.length() > 0) {
								ride.setPaymentAmount(formattedAmount);
							}
							if (confirmationNumber.length() > 0) {
								ride.setPaymentConfirmationNumber(confirmationNumber);
							}
							// Set whenever esignature is present, even if both of its fields were
							// empty.
							ride.setStatus("paid");
						}
						TaxiMagicApplication.getInstance().sendEmptyMessage(27);
						isGood = true;
					}
					return isGood;
				}
			}
			TaxiMagicApplication.getInstance().sendEmptyMessage(30);

		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		
		return isGood;
	}
}
