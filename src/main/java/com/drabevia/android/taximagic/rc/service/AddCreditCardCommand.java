/*
 * Posts a new payment card to add_credit_card with authentication, sending the card fields
 * captured at construction plus the default parameters. A non-empty reply that handleError accepts
 * raises event 20 carrying the showMessage flag, and an empty reply raises event 30. Parsing
 * failures are logged and rethrown as ServerCommandOperationFailedException.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddCreditCardCommand extends ServerCommand {

	private static final String logTag = AddCreditCardCommand.class.getSimpleName();

	private String cardNumber;
	private String nameOnCard;
	private String expires;
	private String cvv;
	private String postalCode;
	private String label;
	private boolean cardIo;
	private String sessionId;

	/**
	 * The constructor sets this to false, and it travels as the payload of the success event
	 * message.
	 */
	private boolean showMessage;

	/**
	 * Stores the card details as given; nothing is validated or trimmed here, so the values reach
	 * the request unchanged.
	 */
	public AddCreditCardCommand(String cardNumber, String nameOnCard, String expires, String cvv,
								   String postalCode, String label, boolean cardIo, String sessionId) {
		super();
		this.cardNumber = cardNumber;
		this.nameOnCard = nameOnCard;
		this.expires = expires;
		this.cvv = cvv;
		this.postalCode = postalCode;
		this.label = label;
		this.cardIo = cardIo;
		this.sessionId = sessionId;
		this.showMessage = false;
	}

	@Override
	protected final String getEndpoint() {
		return "add_credit_card";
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
		// Builds eight named pairs in a fixed order, then lets appendDefaultParameters add the
		// shared ones.
		List<NameValuePair> parms = new ArrayList<>(2);
        parms.add(new BasicNameValuePair("name_on_card", nameOnCard));
		parms.add(new BasicNameValuePair("card_number", cardNumber));
		parms.add(new BasicNameValuePair("expires", expires));
		parms.add(new BasicNameValuePair("cvv2", cvv));
        parms.add(new BasicNameValuePair("postal_code", postalCode));
        parms.add(new BasicNameValuePair("label", label));
        // The boolean is sent as the string "1" when true and "0" when false.
        parms.add(new BasicNameValuePair("card_io", (cardIo ? "1" : "0")));
        parms.add(new BasicNameValuePair("session_id", sessionId));
		appendDefaultParameters(parms);
		return parms;
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			if (response == null || response.trim().length() <= 0) {
				TaxiMagicApplication.getEventHandler().sendEvent(30);
				return false;
			}
			JSONObject result = JSONObjectInstrumentation.init(response.trim());
			// When handleError returns true, the command returns false and raises no success
			// event.
			if (!handleError(result)) {
                Message msg = TaxiMagicApplication.getEventHandler().obtainEventMessage(20, showMessage);
                TaxiMagicApplication.getEventHandler().sendEventMessage(msg);
				return true;
			}
			return false;
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
			// Unlike the empty-reply case, a malformed reply raises no event; it reaches the
			// caller as an exception.
			throw new ServerCommandOperationFailedException(t);
		}
	}
}
