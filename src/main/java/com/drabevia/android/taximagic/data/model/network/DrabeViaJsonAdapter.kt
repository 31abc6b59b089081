/*
 * Converts DrabeVia to and from a JSON object with the keys charge_amount and charge_label,
 * handing each value to an adapter taken from the Moshi instance at construction. Reading collects
 * both fields in any key order and builds the object only after the closing brace. Writing emits
 * both keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal

internal class DrabeViaJsonAdapter(moshi: Moshi) : JsonAdapter<DrabeVia>() {
    /**
     * Positions here are the indices selectName returns, so 0 is charge_amount and 1 is
     * charge_label; reordering them breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge_amount", "charge_label")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
            moshi.adapter(BigDecimal::class.java, emptySet(), "chargeAmount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "chargeLabel")

    override fun fromJson(reader: JsonReader): DrabeVia {
        reader.beginObject()
        var chargeAmount: BigDecimal? = null
        var chargeLabel: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null throws at once; a repeated key simply overwrites
                // the earlier value.
                0 -> chargeAmount = bigDecimalAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chargeAmount", "charge_amount", reader)
                1 -> chargeLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chargeLabel", "charge_label", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which surfaces here as a missing-property error
        // rather than an unexpected-null one.
        return DrabeVia(chargeAmount = chargeAmount
                ?: throw Util.missingProperty("chargeAmount", "charge_amount", reader),
                chargeLabel = chargeLabel
                        ?: throw Util.missingProperty("chargeLabel", "charge_label", reader))
    }

    /**
     * Writing a null DrabeVia throws instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DrabeVia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge_amount")
        bigDecimalAdapter.toJson(writer, value.chargeAmount)
        writer.name("charge_label")
        stringAdapter.toJson(writer, value.chargeLabel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DrabeVia)"
}
