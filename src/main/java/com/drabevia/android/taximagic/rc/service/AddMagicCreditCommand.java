/*
 * Redeems a promo code by posting it to magic_credits/add. On success, the reply's credits replace
 * AppState.magicCredits, the formatted total goes to AppState.pendingPhone, and event 122 is
 * raised, followed by 123 or 42. The promo mode is selected by the two-argument constructor. It
 * adds event 144 with the last credit amount on success, and it raises event 145 instead of 42 on
 * refusal.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.MagicCredit;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddMagicCreditCommand extends ServerCommand {

	/**
	 * Formats the total in the default locale with at most two decimals. For example, "3.456"
	 * becomes "3.46", and "1234.5" becomes "1,234.5" in an English locale.
	 */
	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	/**
	 * Holds the amount of the last credit in the most recent successful reply, and stays unchanged
	 * when that reply lists no credits.
	 */
	String lastCreditAmount;
	String promoCode;
	boolean isFromPromo = false;

	public AddMagicCreditCommand(String promoCode) {
		super();
		this.promoCode = promoCode;
		numberFormat.setMaximumFractionDigits(2);
	}

	/**
	 * The byte argument is never read; it only gives this overload a distinct signature that
	 * switches on the promo mode.
	 */
	public AddMagicCreditCommand(String promoCode, byte ignore) {
		super();
		this.promoCode = promoCode;
		numberFormat.setMaximumFractionDigits(2);
		isFromPromo = true;
	}

	@Override
	protected final String getEndpoint() {
		return "magic_credits/add";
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
		List<NameValuePair> parms = new ArrayList<>(1);
		parms.add(new BasicNameValuePair("promo_code", promoCode));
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
			if (!handleError(json)) {
				boolean success;
				if (json.has("success")) {
					success = json.getBoolean("success");
				} else {
					success = false;
				}
				if (success) {
					JSONArray creditsJ = json.getJSONArray("magic_credits");
					Vector<MagicCredit> newCredits = new Vector<MagicCredit>();
					// Each credit overwrites lastCreditAmount, so after the loop it holds the
					// amount of the final array element.
					for (int i = 0; i < creditsJ.length(); i++) {
						MagicCredit c = new MagicCredit(creditsJ.getJSONObject(i));
						newCredits.add(c);
						lastCreditAmount = c.amount;
					}
					String total_credits = json.getString("total_credits");
					// Prefixes a dollar sign to the formatted total, so "10" is stored as "$10". A
					// non-numeric total throws and fails the command.
					AppState.getInstance().pendingPhone = "$"
							+ numberFormat.format(Double.parseDouble(total_credits));
					AppState.getInstance().magicCredits = newCredits;
					TaxiMagicApplication.getEventHandler().sendEvent(122);

					boolean isCardValid;
					// When the reply omits valid_cards_available, the cards are treated as valid,
					// so event 42 is raised rather than 123.
					if (json.has("valid_cards_available")) {
						isCardValid = json.getBoolean("valid_cards_available");
					} else {
						isCardValid = true;
					}


					if(isFromPromo){
						TaxiMagicApplication.getEventHandler().sendEventWithData(144, lastCreditAmount);
					}


					if (! isCardValid ) {
                        // Both branches read message with getString. A successful reply without
                        // that field therefore throws after event 122 has already been sent, and
                        // the exception is rethrown as a command failure.
                        Message msg = TaxiMagicApplication.getEventHandler().obtainEventMessage(123, json.getString("message"));
                        TaxiMagicApplication.getEventHandler().sendEventMessage(msg);
					} else {
                        Message msg = TaxiMagicApplication.getEventHandler().obtainEventMessage(42, json.getString("message"));
                        TaxiMagicApplication.getEventHandler().sendEventMessage(msg);
					}
				} else {
					if(isFromPromo){
						TaxiMagicApplication.getEventHandler().postEvent(145);
					}else {
                        Message msg = TaxiMagicApplication.getEventHandler().obtainEventMessage(42, json.getString("message"));
                        TaxiMagicApplication.getEventHandler().sendEventMessage(msg);
					}
				}
				// Returns true for any reply that handleError accepts, including a refused code;
				// only the events tell a refusal apart from a success.
				return true;
			}
			return false;
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logThrowable("", t);
			throw new ServerCommandOperationFailedException(t);
		}
	}
}
