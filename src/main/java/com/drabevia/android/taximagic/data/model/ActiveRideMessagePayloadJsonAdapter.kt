/*
 * Moshi adapter that reads and writes ActiveRideMessagePayload as a JSON object with keys
 * "message" and "ride_id". Reading walks the object once and records which known keys appeared,
 * then fills a default-constructed payload. Writing always emits both keys, including nulls.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActiveRideMessagePayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveRideMessagePayload>() {
  /**
   * The index of each name here must match the when branches in fromJson: 0 is "message", 1 is
   * "ride_id".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "ride_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * javaObjectType asks for boxed Integer so a JSON null can be read as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rideId")

  override fun toString(): String = "GeneratedJsonAdapter(${"ActiveRideMessagePayload"})"

  override fun fromJson(reader: JsonReader): ActiveRideMessagePayload {
    var message: String? = null
    var rideId: Int? = null
    // These flags tell an absent key from an explicit null, so the payload's own defaults survive
    // when a key is missing.
    var message_set: Boolean = false
    var rideId_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        1 -> {
          rideId = nullableIntAdapter.fromJson(reader)
          rideId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped too, or the next hasNext would start inside the unknown
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActiveRideMessagePayload().apply {
      if (message_set) {
        this.message = message
      }
      if (rideId_set) {
        this.rideId = rideId
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: ActiveRideMessagePayload?) {
    // Null is rejected here; callers that need to write null must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("ride_id")
    nullableIntAdapter.toJson(writer, value.rideId)
    writer.endObject()
  }
}
