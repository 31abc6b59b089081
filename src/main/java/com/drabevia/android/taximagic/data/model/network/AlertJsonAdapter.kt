/*
 * Reads and writes Alert as a JSON object keyed "alert_type" and "message", with one nullable
 * string adapter for both. fromJson skips unknown keys, then sets on a new Alert only the
 * properties whose keys appeared. toJson emits both keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AlertJsonAdapter(moshi: Moshi) : JsonAdapter<Alert>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alert_type", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alertType")

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Alert").append(')')
  }

  /**
   * Both properties already default to null, so an absent key and an explicit JSON null give the
   * same result here; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Alert {
    var result_alertType: String? = null
    var alertType_set = false
    var result_message: String? = null
    var message_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result_alertType = nullableStringAdapter.fromJson(reader)
          alertType_set = true
        }
        1 -> {
          result_message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        else -> {
        }
      }
    }
    reader.endObject()

    return Alert().apply {
      if (alertType_set) {
        alertType = result_alertType
      }
      if (message_set) {
        message = result_message
      }
    }
  }

  /**
   * Throws on a null Alert instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Alert?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alert_type")
    nullableStringAdapter.toJson(writer, value_.alertType)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
