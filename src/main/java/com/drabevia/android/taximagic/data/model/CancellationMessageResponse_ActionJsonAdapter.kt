/*
 * Reads and writes CancellationMessageResponse.Action as a JSON object with two optional string
 * keys, "factor" and "message". fromJson gathers the values into locals. It then builds the object
 * with its no-argument constructor and copies over only the keys that appeared. toJson writes both
 * keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationMessageResponse_ActionJsonAdapter(moshi: Moshi) : JsonAdapter<CancellationMessageResponse.Action>() {

    private val options: JsonReader.Options = JsonReader.Options.of("factor", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "factor"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CancellationMessageResponse.Action)"

    override fun fromJson(reader: JsonReader): CancellationMessageResponse.Action {
        // The Set flags tell an absent key from an explicit null. An explicit null is copied onto
        // the new object, while an absent key leaves whatever the constructor put there.
        var factor: String? = null; var factorSet = false
        var message: String? = null; var messageSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 is "factor" and 1 is "message";
            // a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> { factor = nullableStringAdapter.fromJson(reader); factorSet = true }
                1 -> { message = nullableStringAdapter.fromJson(reader); messageSet = true }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return CancellationMessageResponse.Action().also {
            if (factorSet) it.factor = factor
            if (messageSet) it.message = message
        }
    }

    override fun toJson(writer: JsonWriter, value: CancellationMessageResponse.Action?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("factor")
        nullableStringAdapter.toJson(writer, value.factor)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
