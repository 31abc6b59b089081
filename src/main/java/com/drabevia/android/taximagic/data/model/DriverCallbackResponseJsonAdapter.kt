/*
 * Reads and writes a DriverCallbackResponse as a JSON object with the single key
 * "request_successful?", which maps to the non-null Boolean isRequestSuccessful. Unknown keys are
 * skipped and an explicit null is rejected. A missing key keeps the value set by the no-argument
 * constructor.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DriverCallbackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DriverCallbackResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request_successful?")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRequestSuccessful")

    override fun fromJson(reader: JsonReader): DriverCallbackResponse {
        var isRequestSuccessful: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws a JsonDataException naming both the property and the JSON
                    // key, instead of putting null into a non-null field.
                    isRequestSuccessful = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isRequestSuccessful", "request_successful?", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = DriverCallbackResponse()
        // The local is still null only when the key never appeared. For {}, the constructor's own
        // value is kept.
        result.isRequestSuccessful = isRequestSuccessful ?: result.isRequestSuccessful
        return result
    }

    override fun toJson(writer: JsonWriter, value: DriverCallbackResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_successful?")
        booleanAdapter.toJson(writer, value.isRequestSuccessful)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DriverCallbackResponse").append(')')
    }
}
