/*
 * Converts a DriverCallbackResponse to and from a JSON object with one key, "request_successful?",
 * where the question mark is part of the key. Reading keeps the boolean in a nullable local so
 * that a missing key can be told apart. It then copies the value into a new instance only if the
 * key was seen. Writing always emits the key with the current flag.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [DriverCallbackResponse].
 */
class DriverCallbackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DriverCallbackResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("request_successful?")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isRequestSuccessful")

    override fun fromJson(reader: JsonReader): DriverCallbackResponse {
        reader.beginObject()
        // Stays null when the key never appears, which leaves the instance's default of false in
        // place.
        var isRequestSuccessful: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isRequestSuccessful = booleanAdapter.fromJson(reader)
                    // The property cannot hold null, so a JSON null raises an error through
                    // Util.unexpectedNull instead of being stored. For example
                    // {"request_successful?": null} fails, while {} yields false.
                    if (isRequestSuccessful == null) {
                        throw Util.unexpectedNull("isRequestSuccessful",
                                "request_successful?", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()

        return DriverCallbackResponse().apply {
            isRequestSuccessful?.let {
                // Prevent accidentally setting to null as DriverCallbackResponse's
                // isRequestSuccessful is not Nullable
                this.isRequestSuccessful = it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: DriverCallbackResponse?) {
        // Callers that may pass null must wrap this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_successful?")
        booleanAdapter.toJson(writer, value_.isRequestSuccessful)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DriverCallbackResponse)"
    }
}
