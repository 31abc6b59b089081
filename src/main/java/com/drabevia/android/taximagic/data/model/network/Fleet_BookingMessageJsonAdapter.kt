/*
 * Maps a JSON object with optional code and message strings to and from Fleet.BookingMessage.
 * fromJson records each value with a flag, then applies to a fresh instance only the keys that
 * appeared. Absent keys therefore keep the BookingMessage() defaults, while explicit nulls
 * overwrite them. toJson writes both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Fleet_BookingMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Fleet.BookingMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  /**
   * This one nullable String adapter serves both code and message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Fleet.BookingMessage").append(')') }

  override fun fromJson(reader: JsonReader): Fleet.BookingMessage {
    var code: String? = null
    var codeSet: Boolean = false
    var message: String? = null
    var messageSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for code, 1 for message and -1 for any other name, following the
      // order in options.
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          codeSet = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Fleet.BookingMessage()
    if (codeSet) {
      result.code = code
    }
    if (messageSet) {
      result.message = message
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Fleet.BookingMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
