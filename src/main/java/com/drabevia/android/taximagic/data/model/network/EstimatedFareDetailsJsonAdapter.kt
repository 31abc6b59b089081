/*
 * Converts EstimatedFareDetails to and from a JSON object with the keys amount, key and
 * description, all three nullable. fromJson walks the object once, matching each name against
 * options and skipping unknown keys with their values. It then builds the result with the
 * no-argument constructor and assigns only the fields that appeared. toJson writes the same three
 * names in a fixed order through the two delegate adapters, which it takes from the Moshi instance
 * at construction.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EstimatedFareDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<EstimatedFareDetails>() {
    /**
     * selectName returns the position in this list, so the branches 0, 1 and 2 in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "key", "description")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "amount")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(EstimatedFareDetails)"

    override fun fromJson(reader: JsonReader): EstimatedFareDetails {
        reader.beginObject()
        var amount: Int? = null
        var key: String? = null
        var description: String? = null
        // The _set flags tell an absent key from an explicit null: {"amount":null} sets amount to
        // null, while {} leaves amount at whatever EstimatedFareDetails() gave it.
        var amount_set = false
        var key_set = false
        var description_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    amount_set = true
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    key_set = true
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    description_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EstimatedFareDetails().apply {
            if (amount_set) this.amount = amount
            if (key_set) this.key = key
            if (description_set) this.description = description
        }
    }

    override fun toJson(writer: JsonWriter, value_: EstimatedFareDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value_.amount)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
