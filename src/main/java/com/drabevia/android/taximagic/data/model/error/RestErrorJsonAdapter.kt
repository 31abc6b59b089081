/*
 * Converts RestError to and from a JSON object with one optional "error" key whose value is an
 * ErrorDetails object. That value is read and written through the adapter Moshi resolves for
 * ErrorDetails. A flag separates two cases: an absent key keeps RestError's default, while an
 * explicit object or null is assigned.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RestErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RestError>() {
	private val options: JsonReader.Options = JsonReader.Options.of("error")

	private val nullableErrorDetailsAdapter: JsonAdapter<ErrorDetails?> =
		moshi.adapter(ErrorDetails::class.java, emptySet(), "error")

	override fun toString(): String = "GeneratedJsonAdapter(RestError)"

	override fun fromJson(reader: JsonReader): RestError {
		var error: ErrorDetails? = null
		var errorSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					error = nullableErrorDetailsAdapter.fromJson(reader)
					// Example: {"error": null} sets error to null, but {} leaves the default
					// untouched.
					errorSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return RestError().apply {
			if (errorSet) {
				this.error = error
			}
		}
	}

	override fun toJson(writer: JsonWriter, restError: RestError?) {
		// Writing a null RestError throws; nullable values need nullSafe().
		if (restError == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("error")
		nullableErrorDetailsAdapter.toJson(writer, restError.error)
		writer.endObject()
	}
}
