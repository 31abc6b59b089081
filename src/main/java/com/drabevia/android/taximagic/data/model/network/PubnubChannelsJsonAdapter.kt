/*
 * Reads and writes PubnubChannels, whose channels list is required and non-null. fromJson parses
 * the "channels" array through a List<String> adapter. It throws a JsonDataException both when the
 * key is absent and when its value is null, so the constructor only ever receives a real list.
 * Unknown keys are skipped, and toJson writes the list as it is.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PubnubChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<PubnubChannels>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channels")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for a list of
   * strings rather than a raw List.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  override fun fromJson(reader: JsonReader): PubnubChannels {
    var channels: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          channels = listOfStringAdapter.fromJson(reader)
          // An explicit "channels": null is rejected here, while reading, and the error includes
          // the reader's path.
          if (channels == null) {
            throw Util.unexpectedNull("channels", "channels", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PubnubChannels(
        channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubnubChannels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channels")
    listOfStringAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PubnubChannels").append(')') }
}
