/*
 * Converts ZoneMessages to and from a JSON object whose "zone_messages" key holds an array. Each
 * element goes through the ZoneMessage adapter obtained from Moshi. fromJson passes the list
 * straight to the constructor, and toJson writes the single key and the list, or null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ZoneMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneMessages>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zone_messages")

  /**
   * The parameterized List<ZoneMessage> type makes Moshi build a list adapter that converts each
   * element with the ZoneMessage adapter.
   */
  private val nullableListOfZoneMessageAdapter: JsonAdapter<List<ZoneMessage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ZoneMessage::class.java), setOf(),
      "zoneMessages")

  override fun fromJson(reader: JsonReader): ZoneMessages {
    var zoneMessages: List<ZoneMessage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zoneMessages = nullableListOfZoneMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No presence flag is kept, so an absent key and an explicit null both give a null list; an
    // empty array gives an empty list.
    return ZoneMessages(
        zoneMessages = zoneMessages
    )
  }

  override fun toJson(writer: JsonWriter, value_: ZoneMessages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zone_messages")
    nullableListOfZoneMessageAdapter.toJson(writer, value_.zoneMessages)

    writer.endObject()
  }

  /**
   * 34 = 21 characters of "GeneratedJsonAdapter(" + 12 of "ZoneMessages" + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ZoneMessages").append(')') }
}
