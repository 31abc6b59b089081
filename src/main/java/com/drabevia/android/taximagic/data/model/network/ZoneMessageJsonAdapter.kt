/*
 * Reads and writes ZoneMessage as a JSON object with the single key "zone_message". The nested
 * value goes to the adapter Moshi supplies for ZoneMessage.ZoneMessageWrapper. fromJson builds the
 * object with its no-argument constructor and assigns the wrapper afterwards, and toJson writes
 * the key with the wrapper or null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZoneMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zone_message")

  /**
   * The last argument only names the property in Moshi's error messages.
   */
  private val nullableZoneMessageWrapperAdapter: JsonAdapter<ZoneMessage.ZoneMessageWrapper?> =
      moshi.adapter(ZoneMessage.ZoneMessageWrapper::class.java, emptySet(), "zoneMessageWrapper")

  override fun fromJson(reader: JsonReader): ZoneMessage {
    var zoneMessageWrapper: ZoneMessage.ZoneMessageWrapper? = null
    // Records that the key appeared, so an absent key leaves the property initializer in place
    // while an explicit null is still assigned; a repeated key keeps its last value.
    var zoneMessageWrapperSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          zoneMessageWrapper = nullableZoneMessageWrapperAdapter.fromJson(reader)
          zoneMessageWrapperSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ZoneMessage().apply {
      if (zoneMessageWrapperSet) {
        this.zoneMessageWrapper = zoneMessageWrapper
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ZoneMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zone_message")
    nullableZoneMessageWrapperAdapter.toJson(writer, value_.zoneMessageWrapper)

    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ZoneMessage").append(')') }
}
