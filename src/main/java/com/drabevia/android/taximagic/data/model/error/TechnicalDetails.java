/*
 * Inner detail object of a StripeError, with a description and a message read from the
 * payment_vendor_message key. Both strings stay null when the JSON leaves them out.
 */
package com.drabevia.android.taximagic.data.model.error;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)

public final class TechnicalDetails {
	private String description;
	@Json(name = "payment_vendor_message")
	private String paymentVendorMessage;

	public final String getDescription() {
		return this.description;
	}

	public final String getPaymentVendorMessage() {
		return this.paymentVendorMessage;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setPaymentVendorMessage(String paymentVendorMessage) {
		this.paymentVendorMessage = paymentVendorMessage;
	}
}
