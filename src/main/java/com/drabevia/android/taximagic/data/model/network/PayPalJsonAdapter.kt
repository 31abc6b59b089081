/*
 * Reads and writes a PayPal as a JSON object with two optional string ids, mapping transaction_id
 * and payer_id onto transactionId and payerId and skipping any other key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter that @JsonClass(generateAdapter = true) on [PayPal] asks Moshi for: the two ids of
 * the payment, each of which may be absent or null.
 */
class PayPalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayPal>() {
  /**
   * Index order here must match the branches in fromJson: 0 is transaction_id and 1 is payer_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "payer_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "transactionId")

  override fun fromJson(reader: JsonReader): PayPal {
    val payPal = PayPal()
    reader.beginObject()
    while (reader.hasNext()) {
      // For a name outside options, selectName returns -1 without consuming it, so the name must
      // be skipped before its value.
      when (reader.selectName(options)) {
        0 -> payPal.transactionId = nullableStringAdapter.fromJson(reader)
        1 -> payPal.payerId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return payPal
  }

  /**
   * Both keys are written, transaction_id first; a null id reaches the string adapter as null.
   */
  override fun toJson(writer: JsonWriter, value_: PayPal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transaction_id")
    nullableStringAdapter.toJson(writer, value_.transactionId)
    writer.name("payer_id")
    nullableStringAdapter.toJson(writer, value_.payerId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PayPal)"
}
