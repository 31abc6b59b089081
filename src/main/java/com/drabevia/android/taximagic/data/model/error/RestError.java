/*
 * Wraps an ErrorDetails read from the JSON key error, and extends the empty Error type.
 */
package com.drabevia.android.taximagic.data.model.error;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RestError extends Error {
	private ErrorDetails error;

	public final ErrorDetails getError() {
		return this.error;
	}

	public final void setError(ErrorDetails errorDetails) {
		this.error = errorDetails;
	}

	/**
	 * A null error prints both parts as null, giving RestError{type: 'null', message: 'null'};
	 * otherwise the type and message appear in quotes.
	 */
	public String toString() {
		return "RestError{type: '" + (this.error == null ? null : this.error.getType()) + "', message: '" + (this.error == null ? null : this.error.getMessage()) + "'}";
	}
}
