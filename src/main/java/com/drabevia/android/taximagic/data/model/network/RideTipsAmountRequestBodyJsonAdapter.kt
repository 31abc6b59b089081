/*
 * Moshi adapter that reads and writes RideTipsAmountRequestBody as a JSON object with one integer
 * key, tip_amount. Reading walks the object's keys, keeps the last tip_amount seen, skips every
 * other key, and then builds the body through its constructor. Writing emits the stored tipAmount
 * property unchanged.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideTipsAmountRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RideTipsAmountRequestBody>() {

  /**
   * selectName returns 0 for tip_amount and -1 for any other key, and these are the two branches
   * fromJson handles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tip_amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "tipAmount")

  override fun fromJson(reader: JsonReader): RideTipsAmountRequestBody {
    reader.beginObject()
    var tipAmount: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for tip_amount throws here rather than being defaulted.
        0 -> tipAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipAmount",
            "tip_amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without tip_amount, including {}, throws instead of producing a body.
    return RideTipsAmountRequestBody(
        tipAmount = tipAmount ?: throw Util.missingProperty("tipAmount", "tip_amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RideTipsAmountRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip_amount")
    intAdapter.toJson(writer, value_.tipAmount)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact length of GeneratedJsonAdapter(RideTipsAmountRequestBody).
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("RideTipsAmountRequestBody").append(')')
  }
}
