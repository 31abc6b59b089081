/*
 * Converts a DrabeVia to and from a JSON object with the keys charge_amount and charge_label,
 * handing each value to an adapter obtained from the supplied Moshi. Reading matches each name
 * against a fixed options table by index and fills local holders. It builds the object only after
 * the closing brace. Writing emits both keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model

import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DrabeViaJsonAdapter(moshi: Moshi) : JsonAdapter<DrabeVia>() {
    /**
     * Each position here is the index that the when branches in fromJson match: 0 is charge_amount
     * and 1 is charge_label. Reordering this list without reordering those branches would swap the
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge_amount", "charge_label")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "chargeAmount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chargeLabel")


    override fun fromJson(reader: JsonReader): DrabeVia {
        var chargeAmount: BigDecimal? = null
        var chargeLabel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here, during the loop, while an
                // absent key fails after the loop, so null and missing produce different errors.
                0 -> chargeAmount = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "chargeAmount", "charge_amount", reader
                )
                1 -> chargeLabel = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("chargeLabel", "charge_label", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys are accepted, and the last value read wins.
        return DrabeVia(
            chargeAmount = chargeAmount ?: throw missingProperty(
                "chargeAmount", "charge_amount", reader
            ), chargeLabel = chargeLabel
                ?: throw missingProperty("chargeLabel", "charge_label", reader)
        )
    }

    /**
     * Both keys are always written, and neither property can be null on a DrabeVia.
     */
    override fun toJson(writer: JsonWriter, value_: DrabeVia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge_amount")
        bigDecimalAdapter.toJson(writer, value_.chargeAmount)
        writer.name("charge_label")
        stringAdapter.toJson(writer, value_.chargeLabel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DrabeVia)"
}
