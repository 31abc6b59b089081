/*
 * Converts StripeError to and from a JSON object with optional "description", "technical_details"
 * and "title" keys. The two strings share one nullable String adapter. technical_details is parsed
 * as a nested object by the adapter Moshi resolves for TechnicalDetails. Reading tracks which keys
 * appeared and applies only those to a new StripeError, so missing keys keep their defaults.
 * Writing emits all three keys in the options order.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StripeErrorJsonAdapter(moshi: Moshi) : JsonAdapter<StripeError>() {
	/**
	 * selectName returns 0 for description, 1 for technical_details and 2 for title, matching the
	 * when branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("description",
		"technical_details", "title")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		emptySet(), "description")

	private val nullableTechnicalDetailsAdapter: JsonAdapter<TechnicalDetails?> =
		moshi.adapter(TechnicalDetails::class.java, emptySet(), "technicalDetails")

	override fun toString(): String = "GeneratedJsonAdapter(StripeError)"

	override fun fromJson(reader: JsonReader): StripeError {
		var description: String? = null
		var descriptionSet = false
		var technicalDetails: TechnicalDetails? = null
		// Seen flags separate an absent key from one explicitly given as null; only the latter
		// overwrites the default.
		var technicalDetailsSet = false
		var title: String? = null
		var titleSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					description = nullableStringAdapter.fromJson(reader)
					descriptionSet = true
				}
				1 -> {
					technicalDetails = nullableTechnicalDetailsAdapter.fromJson(reader)
					technicalDetailsSet = true
				}
				2 -> {
					title = nullableStringAdapter.fromJson(reader)
					titleSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Any other key is skipped together with its whole value, nested or not.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return StripeError().apply {
			if (descriptionSet) {
				this.description = description
			}
			if (technicalDetailsSet) {
				this.technicalDetails = technicalDetails
			}
			if (titleSet) {
				this.title = title
			}
		}
	}

	/**
	 * A null StripeError throws; wrap the adapter in nullSafe() to allow it.
	 */
	override fun toJson(writer: JsonWriter, stripeError: StripeError?) {
		if (stripeError == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("description")
		nullableStringAdapter.toJson(writer, stripeError.description)
		writer.name("technical_details")
		nullableTechnicalDetailsAdapter.toJson(writer, stripeError.technicalDetails)
		writer.name("title")
		nullableStringAdapter.toJson(writer, stripeError.title)
		writer.endObject()
	}
}
