/*
 * Books a ride by posting the ride's details to the book endpoint: pickup, optional drop-off, a
 * far-enough pickup time, payment method, provider and optional notes. The reply is checked first
 * for an error_code object. That object always fails the booking, and it forwards its message only
 * for RIDE_AUTH_FAIL. Otherwise, a reply that handleError accepts updates the same Ride passed to
 * the constructor and raises the rideBooked event.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BookRideCommand extends ServerCommand {

	private static final String logTag = BookRideCommand.class.getSimpleName();

	private Ride ride;
	private Provider provider;
	private String specialInstructions;

	public BookRideCommand(Ride ride, Provider provider, String specialInstructions) {
		super();
		this.ride = ride;
		this.provider = provider;
		// Instructions are normalized once here so that getParameters can test their length
		// directly.
		this.specialInstructions = Utils.normalize(specialInstructions);
	}

	@Override
	protected final String getEndpoint() {
		return "book";
	}

	@Override
	public final String getHttpMethod() {
		return "post";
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
	public final List<NameValuePair> getParameters() {
		List<NameValuePair> parms = new ArrayList<>(2);
		try {
			final Location pickupLocation = ride.getLocationPickup();
			final Location dropoffLocation = ride.getLocationDropoff();
			final Calendar pickupTime = ride.getPickupTime();
			final PaymentMethod paymentMethod = ride.getPaymentMethod();
            final String AirlineName = Utils.normalize(ride.getAirlineInformation());
            final String FlightNumber = Utils.normalize(ride.getFlightInformation());
            // A favorite location is sent by its favorite ID and any other location by its updated
            // formatted geocode, both under the same parameter name.
            String buf = pickupLocation.isFavorite() ? pickupLocation.getFavoriteID() : pickupLocation.getUpdatedFormattedGeocode();
			parms.add(new BasicNameValuePair("encoded_pickup_location", buf));
			if (dropoffLocation != null) {
				buf = dropoffLocation.isFavorite() ? dropoffLocation.getFavoriteID() : dropoffLocation.getUpdatedFormattedGeocode();
				parms.add(new BasicNameValuePair("encoded_dropoff_location", buf));
			}
			if (pickupTime != null) {
				long now = Calendar.getInstance().getTimeInMillis();
				// A pickup time is sent only when it lies at least 300000 ms (five minutes) ahead.
				// A time four minutes ahead gives 240000 and is omitted, as is any past time.
				if ((pickupTime.getTimeInMillis() - now) >= 300000L) {
					buf = Utils.formatDateTime(pickupTime);
					parms.add(new BasicNameValuePair("pickup_time", buf));
				}
			}
			if (paymentMethod != null) {
				parms.add(new BasicNameValuePair("payment_method_id", paymentMethod.getPk()));
			} else {
				// Without a payment method the id "0" is sent, so this parameter is always
				// present.
				parms.add(new BasicNameValuePair("payment_method_id", "0"));
			}
			buf = "" + provider.getId();
			parms.add(new BasicNameValuePair("provider_id", buf));
			// Special instructions, airline name and flight number are each added only when their
			// normalized text is non-empty.
			if (specialInstructions.length() > 0) {
				parms.add(new BasicNameValuePair("special_instructions", specialInstructions));
			}
            if(AirlineName.length() > 0) {
                parms.add(new BasicNameValuePair("airlane_name", AirlineName));
            }
            if(FlightNumber.length() > 0) {
                parms.add(new BasicNameValuePair("flight_number", FlightNumber));
            }
			// The Concur receipt flag may be null, so it is checked before use.
			if (AppState.getInstance().getUser().isConcurUser() && ride.getSendReceiptToConcur() != null) {
				parms.add(new BasicNameValuePair("send_concur_receipt", String.valueOf(ride.getSendReceiptToConcur())));
			}

		} catch (Throwable t) {
			// Any exception, such as one from a null pickup location, is logged when logging is
			// on. The pairs added before it are still returned, so the request goes out with only
			// those.
			if (AppProperties.isLogged()) TM3Log.logThrowableWithMessage(logTag, "getCommandParameters()", t);
		}
		return parms;
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			if (response == null || response.trim().length() <= 0) {
				TaxiMagicApplication.getEventHandler().sendEvent(30);
				return false;
			}
			JSONObject json = JSONObjectInstrumentation.init(response.trim());
			// An error_code object ends parsing with false before handleError or ride.update can
			// run.
			JSONObject errorCode = json.optJSONObject("error_code");
			if (errorCode != null) {
				if (errorCode.has("code")) {
					String errorCodeStr = Utils.normalize(errorCode.optString("code"));
					// Only RIDE_AUTH_FAIL raises the rideNotCompleted event, carrying the error's
					// message text; other codes fail without an event.
					if (errorCodeStr.equals("RIDE_AUTH_FAIL")) {
						errorCodeStr = Utils.normalize(errorCode.optString("message"));
                        Message msg = TaxiMagicApplication.getEventHandler().obtainEventMessage(com.drabevia.android.taximagic.R.id.CLEintSSrideNotCompleted, errorCodeStr);
                        TaxiMagicApplication.getEventHandler().sendEventMessage(msg);
					}
				}
				return false;
			}
			if (!handleError(json)) {
				// The Ride given to the constructor is updated before the booked event is sent.
				ride.update(json, true);
				TaxiMagicApplication.getEventHandler().sendEvent(com.drabevia.android.taximagic.R.id.CLEintSSrideBooked);
				return true;
			}
			return false;
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
			// Malformed JSON or a failure while updating the ride is logged when logging is on,
			// then rethrown wrapped for the caller.
			throw new ServerCommandOperationFailedException(t);
		}
	}
}
