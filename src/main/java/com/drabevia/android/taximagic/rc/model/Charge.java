package com.drabevia.android.taximagic.rc.model;

import org.json.JSONObject;

/**
 * One charge of a ride from payment_details.ride_charges: its amount (negative for a credit) and
 * the label shown beside it. A null object gives an unlabelled charge of 0.
 */
public class Charge {
	private double amount;
	private String label;

	public Charge(JSONObject jo) {
		if (jo != null) {
			amount = jo.optDouble("charge_amount", 0);
			label = jo.optString("charge_label", "");
		}
	}

	public double getAmount() {
		return amount;
	}

	public String getLabel() {
		return label;
	}
}
