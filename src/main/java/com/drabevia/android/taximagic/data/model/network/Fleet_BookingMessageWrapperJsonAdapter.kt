/*
 * Reads and writes the single-key object that wraps one booking message under booking_message. The
 * nested object is decoded by the adapter Moshi returns for Fleet.BookingMessage. The result is
 * assigned only when the key was present. A missing key keeps the Fleet.BookingMessageWrapper()
 * default, while booking_message: null sets it to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Fleet_BookingMessageWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Fleet.BookingMessageWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("booking_message")

  private val nullableBookingMessageAdapter: JsonAdapter<Fleet.BookingMessage?> =
      moshi.adapter(Fleet.BookingMessage::class.java, emptySet(), "bookingMessage")

  /**
   * 49 is the exact label length: 21 characters of prefix, 27 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Fleet.BookingMessageWrapper").append(')') }

  override fun fromJson(reader: JsonReader): Fleet.BookingMessageWrapper {
    var bookingMessage: Fleet.BookingMessage? = null
    var bookingMessageSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookingMessage = nullableBookingMessageAdapter.fromJson(reader)
          bookingMessageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader in step even when an unrecognized key holds a
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Fleet.BookingMessageWrapper()
    if (bookingMessageSet) {
      result.bookingMessage = bookingMessage
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Fleet.BookingMessageWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("booking_message")
    nullableBookingMessageAdapter.toJson(writer, value_.bookingMessage)
    writer.endObject()
  }
}
