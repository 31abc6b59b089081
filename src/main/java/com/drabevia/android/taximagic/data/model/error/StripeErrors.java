/*
 * Top-level body that holds the list of StripeError entries under the key errors; the list is null
 * until it is set or read.
 */
package com.drabevia.android.taximagic.data.model.error;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class StripeErrors {
	private List<StripeError> errors;

	public final List<StripeError> getErrors() {
		return this.errors;
	}

	public final void setErrors(List<StripeError> errors) {
		this.errors = errors;
	}
}
