/*
 * One error entry with a title, a description and a nested TechnicalDetails, and StripeErrors
 * holds a list of them. The nested object is read from the snake_case key technical_details rather
 * than from the field name.
 */
package com.drabevia.android.taximagic.data.model.error;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class StripeError {
	private String description;
	/**
	 * Without this name Moshi would look for a technicalDetails key, and this field would stay
	 * null.
	 */
	@Json(name = "technical_details")
	private TechnicalDetails technicalDetails;
	private String title;

	public final String getDescription() {
		return this.description;
	}

	public final TechnicalDetails getTechnicalDetails() {
		return this.technicalDetails;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setTechnicalDetails(TechnicalDetails technicalDetails) {
		this.technicalDetails = technicalDetails;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
