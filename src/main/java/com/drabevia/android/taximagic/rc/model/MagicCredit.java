/*
 * Reads one credit from JSON into public description, amount and expiration strings for display;
 * missing keys leave those fields null, and toString prints them as the word null.
 */
package com.drabevia.android.taximagic.rc.model;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MagicCredit {
	public String description;
	public String amount;
	public String expiration;
	NumberFormat nf;
	
	public MagicCredit(JSONObject credit) throws JSONException {
		nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		if (credit.has("description")) {
			description = credit.getString("description");
		}
		if (credit.has("expiration_date")) {
			expiration = credit.getString("expiration_date");
			
			if(expiration.equals("null")){
				expiration = "";
			}
		}
		if (credit.has("value")) {
			// The value is kept as text with a dollar sign in front, so 5 becomes $5.
			amount = "$" + credit.getString("value");
		}
	}
	
	@Override
	public String toString(){
		return this.amount + " " + this.description + " " + this.expiration;
	}
}
