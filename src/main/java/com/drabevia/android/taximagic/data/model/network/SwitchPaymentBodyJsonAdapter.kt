/*
 * Maps SwitchPaymentBody to and from JSON with a required payment_method_id integer and an
 * optional device_data string. fromJson gathers both into locals and only then calls the
 * constructor, throwing when the id cannot be filled.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SwitchPaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SwitchPaymentBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_method_id", "device_data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "paymentMethodId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceData")

  override fun fromJson(reader: JsonReader): SwitchPaymentBody {
    // Kept as Int? so that null can mean the key has not been seen yet.
    var paymentMethodId: Int? = null
    var deviceData: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any null result from intAdapter becomes an unexpectedNull error naming both the property
        // and the JSON key.
        0 -> paymentMethodId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodId",
            "payment_method_id", reader)
        1 -> deviceData = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return SwitchPaymentBody(
        paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
            "payment_method_id", reader),
        deviceData = deviceData
    )
  }

  override fun toJson(writer: JsonWriter, value_: SwitchPaymentBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("payment_method_id")
    intAdapter.toJson(writer, value_.paymentMethodId)
    writer.name("device_data")
    nullableStringAdapter.toJson(writer, value_.deviceData)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SwitchPaymentBody)"
}
