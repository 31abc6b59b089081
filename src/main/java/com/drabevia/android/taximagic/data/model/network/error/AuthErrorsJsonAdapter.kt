/*
 * Converts between JSON objects and AuthErrors, which needs a non-null string under the single key
 * errors. fromJson scans the object's names once. It reads errors through the string adapter and
 * skips every other name along with its value, then builds the data class. toJson always writes
 * that one field.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthErrorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthErrors>() {
    /**
     * selectName returns 0 for errors and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "errors")

    override fun fromJson(reader: JsonReader): AuthErrors {
        var errors: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for errors fails here straight away, before the rest of
                // the object is read.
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
        // A missing errors key leaves the local null, so construction throws. If the key repeats,
        // the last value wins.
        return AuthErrors(
            errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthErrors?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        stringAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("AuthErrors").append(')').toString()
}
