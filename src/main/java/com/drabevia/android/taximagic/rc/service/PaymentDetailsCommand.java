/*
 * Loads payment details for the given Ride with an authenticated GET on payment_details/<ride id>.
 * It writes charges, the amount paid to the driver and e-signature fields into that same Ride
 * object, not into AppState. Message 138 is posted after any body that parses, whether or not it
 * reports an error. A null or blank body posts message 30 instead.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Charge;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDetailsCommand extends ServerCommand 
{
	private static final String logTag = PaymentDetailsCommand.class.getSimpleName();
	/**
	 * The ride both supplies the id for the path and receives the results, so it must be non-null
	 * before getPath runs.
	 */
	private Ride ride;
	/**
	 * Key that nests the payment data. getJSONObject throws if it is absent, which ends up as
	 * ServerCommandOperationFailedException.
	 */
	private String paymentDetailsKey = "payment_details";
	private String currentEtaKey = "current_eta";
	private String chargeAmountKey = "charge_amount";
	private String chargeLabelKey = "charge_label";
	private String orderKey = "order";
	
	public PaymentDetailsCommand(Ride ride) 
	{
		this.ride = ride;
	}
	
	@Override
	protected final String getPath() 
	{
		// For example, a ride id of 42 gives payment_details/42.
		return "payment_details/" + ride.getRideId();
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
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					
					if (!hasError(json)) {
						JSONObject payment = json.getJSONObject(paymentDetailsKey);
						// ride_charges is optional. When absent, the ride's charges stay as they
						// were. When present, the list is replaced wholesale, and an empty array
						// yields an empty list.
						JSONArray charges = payment.optJSONArray("ride_charges");
						if (charges != null) {
							int chargesSize = charges.length();
							List<Charge> ridecharges = new ArrayList<Charge>(chargesSize);
							for (int i = 0; i < chargesSize; i++) {
								JSONObject chargeObjectWrapper = charges.getJSONObject(i);
								// Each array element wraps its data under "charge". optJSONObject
								// yields null if that key is missing, and the null goes to the
								// Charge constructor as is.
								JSONObject chargeObject = chargeObjectWrapper.optJSONObject("charge");
								ridecharges.add(new Charge(chargeObject));
							}
							ride.setCharges(ridecharges);
						}

						// The has checks make these fields optional, but getDouble throws if
						// paid_to_driver is present and not numeric.
						if (payment.has("paid_to_driver")) {
							ride.setPaidToDriver(payment.getDouble("paid_to_driver"));
						}				
						if (payment.has("esignature")) {
							JSONObject esignature = payment.getJSONObject("esignature");
							if (esignature.has("formatted_amount")) {
								ride.setEsignatureFormattedAmount(esignature.getString("formatted_amount"));
							}
							if (esignature.has("confirmation_number")) {
								// Unlike PayCommand, these values are stored without normalize and
								// even when empty.
								ride.setPaymentConfirmationNumber(esignature.getString("confirmation_number"));
							}
						}
						isGood = true;
					}
					// Also reached when hasError is true, so listeners get 138 while the result is
					// false.
					TaxiMagicApplication.getInstance().sendEmptyMessage(138);
				} else {
					TaxiMagicApplication.getInstance().sendEmptyMessage(30);
					isGood = false;
				}
			} else {
				TaxiMagicApplication.getInstance().sendEmptyMessage(30);
				isGood = false;
			}
		} catch (Throwable t) {
			// Logs without the AppProperties.isLogged check that the other commands here use.
			TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		return isGood;
	}
}
