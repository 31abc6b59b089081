/*
 * Extends the ActiveRideJson ride fields with an optional Alert and a specific_change string, so
 * one object reads the ride and these two extra keys.
 */
package com.drabevia.android.taximagic.data.model.json;

import com.drabevia.android.taximagic.data.model.network.ActiveRideJson;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ActiveRidePayload extends ActiveRideJson {

	private Alert alert;

	/**
	 * Mapped from the snake_case key, and null when the payload leaves it out.
	 */
	@Json(name = "specific_change")
	private String specificChange;

	public final void setAlert(Alert alert) {
		this.alert = alert;
	}

	public final void setSpecificChange(String specificChange) {
		this.specificChange = specificChange;
	}

	public final Alert getAlert() {
		return this.alert;
	}

	public final String getSpecificChange() {
		return this.specificChange;
	}
}
