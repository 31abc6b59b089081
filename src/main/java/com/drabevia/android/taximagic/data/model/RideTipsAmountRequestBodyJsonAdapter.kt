/*
 * Converts RideTipsAmountRequestBody to and from a JSON object with one required integer key,
 * "tip_amount". Unlike the ride adapters, the value goes straight into the constructor, so there
 * is no default to fall back on, and both a null and a missing key are errors.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideTipsAmountRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<RideTipsAmountRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tip_amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tipAmount")

  override fun toString(): String = "GeneratedJsonAdapter(RideTipsAmountRequestBody)"

  override fun fromJson(reader: JsonReader): RideTipsAmountRequestBody? {
    var tipAmount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"tip_amount": null} fails here with unexpectedNull; a fractional number such as 5.5
          // is rejected by the int adapter.
          tipAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipAmount",
              "tip_amount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys are ignored, so {"tip_amount": 5, "note": "x"} yields tipAmount 5.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {} reaches this point with tipAmount still null and fails with missingProperty, which names
    // both the property and the JSON key.
    return RideTipsAmountRequestBody(
        tipAmount = tipAmount ?: throw Util.missingProperty("tipAmount", "tip_amount", reader)
    )
  }

  /**
   * Always writes exactly one key; a null body throws, and callers must wrap the adapter in
   * nullSafe() to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: RideTipsAmountRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip_amount")
    intAdapter.toJson(writer, value_.tipAmount)
    writer.endObject()
  }
}
