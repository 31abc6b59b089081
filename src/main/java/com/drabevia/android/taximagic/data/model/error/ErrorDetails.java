/*
 * Holds the type and message of an error body, both read as plain strings. RestError nests one,
 * and its toString prints both fields.
 */
package com.drabevia.android.taximagic.data.model.error;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ErrorDetails {
	private String message;
	private String type;

	public final String getMessage() {
		return this.message;
	}

	public final String getType() {
		return this.type;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
