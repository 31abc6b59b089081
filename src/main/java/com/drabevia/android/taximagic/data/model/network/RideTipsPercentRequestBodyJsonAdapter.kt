/*
 * Moshi adapter that reads and writes RideTipsPercentRequestBody as a JSON object with one integer
 * key, tip_percent. fromJson scans every key, keeps the last tip_percent, ignores the others, and
 * requires that key to be present and non-null. toJson writes tipPercent back under the same name.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideTipsPercentRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RideTipsPercentRequestBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("tip_percent")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "tipPercent")

  override fun fromJson(reader: JsonReader): RideTipsPercentRequestBody {
    reader.beginObject()
    var tipPercent: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If tip_percent appears twice, the later value wins. A JSON null value throws
        // immediately.
        0 -> tipPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipPercent",
            "tip_percent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing tip_percent throws. Otherwise the value is passed through as-is, so 15 becomes
    // tipPercent 15 with no scaling.
    return RideTipsPercentRequestBody(
        tipPercent = tipPercent ?: throw Util.missingProperty("tipPercent", "tip_percent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RideTipsPercentRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip_percent")
    // The property's current value is written, so changes made after construction through the var
    // are serialized.
    intAdapter.toJson(writer, value_.tipPercent)
    writer.endObject()
  }

  /**
   * The capacity 48 is the exact length of GeneratedJsonAdapter(RideTipsPercentRequestBody).
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("RideTipsPercentRequestBody").append(')')
  }
}
