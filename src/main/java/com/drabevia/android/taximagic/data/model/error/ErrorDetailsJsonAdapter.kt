/*
 * Converts ErrorDetails to and from a JSON object with optional "message" and "type" strings, both
 * handled by one nullable String adapter. Reading skips unknown keys and records which of the two
 * were present. It then copies only those onto a freshly constructed ErrorDetails.
 * RestErrorJsonAdapter asks Moshi for an ErrorDetails adapter to read its "error" value.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorDetails>() {
	private val options: JsonReader.Options = JsonReader.Options.of("message", "type")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		emptySet(), "message")

	override fun toString(): String = "GeneratedJsonAdapter(ErrorDetails)"

	override fun fromJson(reader: JsonReader): ErrorDetails {
		var message: String? = null
		// A key present with a null value still sets its flag, so null overwrites the property's
		// default.
		var messageSet = false
		var type: String? = null
		var typeSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					message = nullableStringAdapter.fromJson(reader)
					messageSet = true
				}
				1 -> {
					type = nullableStringAdapter.fromJson(reader)
					typeSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ErrorDetails().apply {
			if (messageSet) {
				this.message = message
			}
			if (typeSet) {
				this.type = type
			}
		}
	}

	/**
	 * Both keys are written every time, message first and then type.
	 */
	override fun toJson(writer: JsonWriter, errorDetails: ErrorDetails?) {
		if (errorDetails == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("message")
		nullableStringAdapter.toJson(writer, errorDetails.message)
		writer.name("type")
		nullableStringAdapter.toJson(writer, errorDetails.type)
		writer.endObject()
	}
}
