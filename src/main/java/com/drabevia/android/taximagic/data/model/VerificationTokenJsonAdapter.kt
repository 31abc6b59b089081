/*
 * Converts VerificationToken to and from a JSON object whose single "token" key is required and
 * must not be null. fromJson fails at once if "token" holds JSON null, and fails after the object
 * closes if the key never appeared. Unknown keys are skipped. If the key repeats, the last value
 * is kept.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class VerificationTokenJsonAdapter(moshi: Moshi): JsonAdapter<VerificationToken>() {
    public override fun fromJson(reader: JsonReader): VerificationToken {
        var _stringValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The String adapter can still return null for a JSON null, so null is
                    // rejected here and not passed to the non-null property.
                    _stringValue = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("token", "token", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is read, so an absent key is reported only at that
        // point.
        return VerificationToken(
            token = _stringValue ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: VerificationToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("VerificationToken").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")
}
