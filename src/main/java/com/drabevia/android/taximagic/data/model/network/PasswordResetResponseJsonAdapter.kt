/*
 * Converts PasswordResetResponse to and from a JSON object whose one required key is message.
 * fromJson skips unknown keys and fails on a null or missing message; toJson refuses a null
 * response and writes the message key alone.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordResetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    override fun fromJson(reader: JsonReader): PasswordResetResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null message throws at once instead of waiting for the
                // missing-property check; if message repeats, the last value is kept.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after the object closes, so input such as {} fails here, while {"message":null} has
        // already failed above.
        return PasswordResetResponse(
                message = message ?: throw Util.missingProperty("message", "message", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordResetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PasswordResetResponse").append(')')
    }
}
