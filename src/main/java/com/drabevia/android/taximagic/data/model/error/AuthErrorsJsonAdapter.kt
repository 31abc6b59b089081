/*
 * Converts AuthErrors to and from a JSON object with one required "errors" string. Unlike the
 * optional-field adapters, reading fails when the key is missing or its value is null, rather than
 * leaving a default.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthErrors>() {
	private val options: JsonReader.Options = JsonReader.Options.of("errors")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"errors")

	override fun toString(): String = "GeneratedJsonAdapter(AuthErrors)"

	override fun fromJson(reader: JsonReader): AuthErrors {
		var errors: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null here throws at once instead of being stored, so errors becomes
				// non-null only after a real string is read.
				0 -> errors = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
					"errors", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If the key never appeared, construction is aborted with a missing-property error naming
		// "errors".
		return AuthErrors(errors ?: throw Util.missingProperty("errors", "errors", reader))
	}

	override fun toJson(writer: JsonWriter, authErrors: AuthErrors?) {
		if (authErrors == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("errors")
		stringAdapter.toJson(writer, authErrors.errors)
		writer.endObject()
	}
}
