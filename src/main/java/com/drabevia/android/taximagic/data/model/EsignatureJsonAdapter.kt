/*
 * Converts an Esignature to and from a JSON object with the string keys "confirmation_number" and
 * "formatted_amount", using one nullable String adapter for both. fromJson records which keys were
 * present and builds the object with its no-argument constructor. It assigns only those keys, so
 * absent keys keep their constructor values while explicit nulls overwrite them. toJson writes
 * both keys every time.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class EsignatureJsonAdapter(moshi: Moshi) : JsonAdapter<Esignature>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
      "confirmation_number",
      "formatted_amount"
    )

    /**
     * This adapter is also used for formattedAmount, even though it was created with the
     * confirmationNumber name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "confirmationNumber")

    override fun fromJson(reader: JsonReader): Esignature {
        var confirmationNumber: String? = null
        var formattedAmount: String? = null
        var isConfirmationNumberSet = false
        var isFormattedAmountSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the position of a matched name in options, or -1 for any other key.
            // The last branch skips a -1 key together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    confirmationNumber = nullableStringAdapter.fromJson(reader)
                    isConfirmationNumberSet = true
                }
                1 -> {
                    // Repeated keys are not rejected; the last occurrence wins.
                    formattedAmount = nullableStringAdapter.fromJson(reader)
                    isFormattedAmountSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = Esignature()
        if (isConfirmationNumberSet) {
            result.confirmationNumber = confirmationNumber
        }
        if (isFormattedAmountSet) {
            result.formattedAmount = formattedAmount
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Esignature?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmation_number")
        nullableStringAdapter.toJson(writer, value.confirmationNumber)
        writer.name("formatted_amount")
        nullableStringAdapter.toJson(writer, value.formattedAmount)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Esignature").append(')')
    }
}
