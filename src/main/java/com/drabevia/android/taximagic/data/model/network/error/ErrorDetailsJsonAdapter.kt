/*
 * Reads and writes ErrorDetails objects holding a nullable type and message. fromJson walks the
 * object, reading known keys through one nullable string adapter and skipping the rest. It then
 * builds the object with its no-argument constructor and assigns only the keys that appeared.
 * toJson writes both names in order.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorDetails>() {
    /**
     * selectName gives 0 for type, 1 for message and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "type")

    override fun fromJson(reader: JsonReader): ErrorDetails {
        var type: String? = null
        var message: String? = null
        // Presence is tracked so that an omitted key keeps its default while an explicit null is
        // still assigned.
        var typeSet = false
        var messageSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val errorDetails = ErrorDetails()
        if (typeSet) {
            errorDetails.type = type
        }
        if (messageSet) {
            errorDetails.message = message
        }

        return errorDetails
    }

    /**
     * A null ErrorDetails is refused; callers that want null output need the adapter's nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ErrorDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("ErrorDetails").append(')')
    }
}
