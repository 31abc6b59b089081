/*
 * Converts an EstimatedFareDetails to and from a JSON object with the keys "amount", "description"
 * and "key". A single nullable String adapter is shared by the two text fields. fromJson consumes
 * the object in one pass, keeping each value alongside a presence flag, then assigns only the
 * present values to a fresh instance. toJson writes all three keys in the order listed in options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class EstimatedFareDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<EstimatedFareDetails>() {
    /**
     * Indices 0 to 2 here match the when branches in fromJson. Reordering the names without also
     * reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "amount",
      "description",
      "key"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "amount")

    /**
     * Used for both description and key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): EstimatedFareDetails {
        var amount: Int? = null
        var description: String? = null
        var key: String? = null
        var isAmountSet = false
        var isDescriptionSet = false
        // Each flag separates an absent key from a key sent as null. {"amount":null} clears
        // amount, while {} leaves it as constructed.
        var isKeySet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    isAmountSet = true
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    isDescriptionSet = true
                }
                2 -> {
                    // The string read here is what the EstimatedFareDetails predicates compare
                    // against, for example "airport_fee".
                    key = nullableStringAdapter.fromJson(reader)
                    isKeySet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = EstimatedFareDetails()
        if (isAmountSet) {
            result.amount = amount
        }
        if (isDescriptionSet) {
            result.description = description
        }
        if (isKeySet) {
            result.key = key
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: EstimatedFareDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("EstimatedFareDetails").append(')')
    }
}
