/*
 * Reads and writes ActiveRideMessagePayload, whose two mutable properties default to null and 0.
 * fromJson creates the object with its no-argument constructor and then assigns only the keys that
 * appeared, so a missing "ride_id" leaves 0 while an explicit null stores null. toJson always
 * emits both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ActiveRideMessagePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveRideMessagePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "ride_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rideId")

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("ActiveRideMessagePayload").append(')')
  }

  /**
   * The _set flags decide assignment, not the values, because a null result alone cannot tell an
   * absent key from an explicit JSON null.
   */
  override fun fromJson(reader: JsonReader): ActiveRideMessagePayload {
    var result_message: String? = null
    var message_set = false
    var result_rideId: Int? = null
    var rideId_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result_message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        1 -> {
          result_rideId = nullableIntAdapter.fromJson(reader)
          rideId_set = true
        }
        else -> {
        }
      }
    }
    reader.endObject()

    // Example: {"message":"hi"} yields message "hi" and rideId 0, while {"ride_id":null} yields a
    // null message and a null rideId.
    return ActiveRideMessagePayload().apply {
      if (message_set) {
        message = result_message
      }
      if (rideId_set) {
        rideId = result_rideId
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActiveRideMessagePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("ride_id")
    nullableIntAdapter.toJson(writer, value_.rideId)
    writer.endObject()
  }
}
