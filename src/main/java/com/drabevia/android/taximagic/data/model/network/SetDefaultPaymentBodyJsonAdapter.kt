/*
 * Converts SetDefaultPaymentBody to and from a JSON object holding only a nullable "type" string,
 * skipping any other key when reading.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetDefaultPaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SetDefaultPaymentBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): SetDefaultPaymentBody {
    // No presence flag is kept: the constructor needs a value, so a missing key and {"type": null}
    // both give type null.
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "type" key overwrites the earlier value, so the last one wins.
        0 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return SetDefaultPaymentBody(
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetDefaultPaymentBody?) {
    // A null body is rejected with NullPointerException rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SetDefaultPaymentBody)"
}
