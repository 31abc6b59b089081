/*
 * Converts RideTipsPercentRequestBody to and from a JSON object with one required integer key,
 * "tip_percent". Reading fails on a null or missing value and skips any other key; writing emits
 * only that key and rejects a null body.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideTipsPercentRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<RideTipsPercentRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tip_percent")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tipPercent")

  override fun toString(): String = "GeneratedJsonAdapter(RideTipsPercentRequestBody)"

  override fun fromJson(reader: JsonReader): RideTipsPercentRequestBody? {
    var tipPercent: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A duplicate "tip_percent" key overwrites the earlier value, so {"tip_percent": 10,
          // "tip_percent": 15} yields 15.
          tipPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipPercent",
              "tip_percent", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards unknown keys and their full values instead of failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value is passed positionally, so this relies on tipPercent being the constructor's first
    // parameter. A missing key fails through missingProperty.
    return RideTipsPercentRequestBody(
        tipPercent ?: throw Util.missingProperty("tipPercent", "tip_percent", reader)
    )
  }

  /**
   * A null body throws NullPointerException; callers that need null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RideTipsPercentRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip_percent")
    intAdapter.toJson(writer, value_.tipPercent)
    writer.endObject()
  }
}
