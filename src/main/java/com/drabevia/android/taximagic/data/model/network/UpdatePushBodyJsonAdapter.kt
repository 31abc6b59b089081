/*
 * Reads and writes UpdatePushBody as a JSON object with the single required boolean key
 * push_enabled. Reading fails rather than invent a value: an explicit null throws the moment it is
 * read, and a missing key throws when the body is constructed after the object closes.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePushBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePushBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("push_enabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(), "pushEnabled")

    override fun fromJson(reader: JsonReader): UpdatePushBody {
        reader.beginObject()
        // Boxed and null until the key is seen, which is how a missing key is detected after the
        // loop.
        var pushEnabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pushEnabled = booleanAdapter.fromJson(reader)
                    if (pushEnabled == null) {
                        throw Util.unexpectedNull(
                            "pushEnabled", "push_enabled", reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} this throws the missing-property error; for {"push_enabled":true} it builds
        // the body with true.
        return UpdatePushBody(
            pushEnabled = pushEnabled ?: throw Util.missingProperty(
                "pushEnabled", "push_enabled", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePushBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("push_enabled")
        booleanAdapter.toJson(writer, value_.pushEnabled)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(UpdatePushBody)") }
}
