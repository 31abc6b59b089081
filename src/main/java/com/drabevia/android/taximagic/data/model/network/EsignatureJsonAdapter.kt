/*
 * Converts an Esignature to and from a JSON object with the keys "confirmation_number" and
 * "formatted_amount". Both values are strings, so one string adapter serves both keys. Reading
 * flags which keys appeared and assigns only those to a new Esignature, which leaves omitted
 * properties at null. Writing always emits both keys in the same order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [Esignature].
 */
class EsignatureJsonAdapter(moshi: Moshi) : JsonAdapter<Esignature>() {

    /**
     * The branch indexes 0 and 1 in fromJson follow the order of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmation_number", "formatted_amount")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "confirmationNumber")

    override fun fromJson(reader: JsonReader): Esignature {
        reader.beginObject()
        var confirmationNumber: String? = null
        var hasConfirmationNumber = false
        var formattedAmount: String? = null
        var hasFormattedAmount = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    confirmationNumber = stringAdapter.fromJson(reader)
                    hasConfirmationNumber = true
                }
                1 -> {
                    formattedAmount = stringAdapter.fromJson(reader)
                    hasFormattedAmount = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Esignature().apply {
            // Because both defaults are null, an explicit JSON null gives the same result as
            // omitting the key.
            if (hasConfirmationNumber) {
                this.confirmationNumber = confirmationNumber
            }
            if (hasFormattedAmount) {
                this.formattedAmount = formattedAmount
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Esignature?) {
        // Null values must be handled by wrapping the adapter with nullSafe(), because this
        // adapter rejects them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmation_number")
        stringAdapter.toJson(writer, value_.confirmationNumber)
        writer.name("formatted_amount")
        stringAdapter.toJson(writer, value_.formattedAmount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Esignature)"
    }
}
