/*
 * Converts TechnicalDetails to and from a JSON object with the keys "description" and
 * "payment_vendor_message". Both keys share one nullable String adapter. Reading records each
 * value with a presence flag and assigns only the flagged values onto a fresh TechnicalDetails.
 * Writing emits both keys in that fixed order.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TechnicalDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TechnicalDetails>() {
    /**
     * selectName returns 0 for "description", 1 for "payment_vendor_message" and -1 for any other
     * key, so this order must match the when branches below.
     */
    private val options = JsonReader.Options.of("description", "payment_vendor_message")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "description")
    
    override fun toString(): String = "GeneratedJsonAdapter(TechnicalDetails)"
    override fun fromJson(reader: JsonReader): TechnicalDetails {
        reader.beginObject()
        var descriptionValue: String? = null
        var description1Set = false
        var paymentVendorMessageValue: String? = null
        var paymentVendorMessage1Set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0-> {
                    descriptionValue = nullableStringAdapter.fromJson(reader)
                    description1Set = true
                }
                1-> {
                    paymentVendorMessageValue = nullableStringAdapter.fromJson(reader)
                    paymentVendorMessage1Set = true
                }
                -1 -> {
                    // An unrecognised key is dropped together with its whole value, including
                    // nested objects or arrays, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that were present overwrite the defaults: {"description": null} sets
        // description to null and leaves paymentVendorMessage at its default value.
        return TechnicalDetails().apply {
            if (description1Set) {
                this.description = descriptionValue
            }
            if (paymentVendorMessage1Set) {
                this.paymentVendorMessage = paymentVendorMessageValue
            }
        }
    }
    override fun toJson(writer: JsonWriter, value_: TechnicalDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("payment_vendor_message")
        nullableStringAdapter.toJson(writer, value_.paymentVendorMessage)
        writer.endObject()
    }
}
