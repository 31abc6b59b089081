/*
 * Converts PayPal to and from JSON with Moshi as an object with no fields: reading discards every
 * name and value before returning PayPal(), and writing emits an empty object for any non-null
 * value.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayPalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayPal>() {
  /**
   * With no names listed, selectName never matches, so every entry goes to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = "GeneratedJsonAdapter(PayPal)"

  override fun fromJson(reader: JsonReader): PayPal {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PayPal(
    )
  }

  override fun toJson(writer: JsonWriter, value: PayPal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
