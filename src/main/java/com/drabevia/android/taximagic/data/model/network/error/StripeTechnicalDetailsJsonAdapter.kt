/*
 * Converts StripeTechnicalDetails to and from a JSON object with payment_vendor_message and
 * description keys, both nullable strings. fromJson records which keys it saw, skips any others
 * and copies only the seen ones onto a freshly constructed object. toJson writes both keys every
 * time and passes nulls to the string adapter.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StripeTechnicalDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<StripeTechnicalDetails>() {

  /**
   * Indexes 0 and 1 here map to the when branches below, so this order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payment_vendor_message",
      "description")

  /**
   * One nullable string adapter serves both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "paymentVendorMessage")

  override fun fromJson(reader: JsonReader): StripeTechnicalDetails {
    reader.beginObject()
    var paymentVendorMessage: String? = null
    var description: String? = null
    var paymentVendorMessageSet: Int = 0
    var descriptionSet: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentVendorMessage = nullableStringAdapter.fromJson(reader)
          paymentVendorMessageSet = 1
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader positioned after this object
    // for the caller.
    reader.endObject()
    val result = StripeTechnicalDetails()
    if (paymentVendorMessageSet == 1) {
      result.paymentVendorMessage = paymentVendorMessage
    }
    if (descriptionSet == 1) {
      result.description = description
    }
    return result
  }

  /**
   * A null argument throws NullPointerException; wrap the adapter with nullSafe() to accept nulls.
   */
  override fun toJson(writer: JsonWriter, value_: StripeTechnicalDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_vendor_message")
    nullableStringAdapter.toJson(writer, value_.paymentVendorMessage)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StripeTechnicalDetails)"
}
