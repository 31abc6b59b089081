/*
 * Reads and writes AlertPayload with the same two keys as Alert, but its options table lists
 * "message" first, so index 0 is message and index 1 is alert_type. fromJson skips unknown keys
 * and assigns only the keys that were present onto a new AlertPayload. toJson writes message
 * before alert_type.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AlertPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AlertPayload>() {
  /**
   * Reordering these names would require swapping the when branches in fromJson, since each branch
   * is tied to an index in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "alert_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AlertPayload").append(')')
  }

  override fun fromJson(reader: JsonReader): AlertPayload {
    var result_message: String? = null
    var message_set = false
    var result_alertType: String? = null
    var alertType_set = false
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
          result_alertType = nullableStringAdapter.fromJson(reader)
          alertType_set = true
        }
        else -> {
        }
      }
    }
    reader.endObject()

    return AlertPayload().apply {
      if (message_set) {
        message = result_message
      }
      if (alertType_set) {
        alertType = result_alertType
      }
    }
  }

  /**
   * Output always contains both keys in this order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: AlertPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("alert_type")
    nullableStringAdapter.toJson(writer, value_.alertType)
    writer.endObject()
  }
}
