/*
 * Pairs an alert type, read from the key alert_type, with a message; ActiveRidePayload nests it
 * under its alert key. Both fields are strings that stay null until set.
 */
package com.drabevia.android.taximagic.data.model.json;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Alert {
	@Json(name = "alert_type")
	private String alertType;

	private String message;

	public final void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getAlertType() {
		return this.alertType;
	}

	public final String getMessage() {
		return this.message;
	}
}
