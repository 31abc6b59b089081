/*
 * Moshi adapter that maps AlertPayload to and from a JSON object with "alert_type" and "message".
 * fromJson reads each known key with one shared nullable-string adapter, skips others, and only
 * assigns fields whose key was present. toJson writes both keys every time, even when their values
 * are null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlertPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlertPayload>() {
  /**
   * Positions here drive selectName: 0 means "alert_type" and 1 means "message"; reordering these
   * breaks the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alert_type", "message")

  /**
   * Both fields are nullable strings, so this one adapter serves alertType and message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alertType")

  override fun toString(): String = "GeneratedJsonAdapter(${"AlertPayload"})"

  override fun fromJson(reader: JsonReader): AlertPayload {
    var alertType: String? = null
    var message: String? = null
    // Set only when the key appears, so {"message":null} assigns null to message but leaves
    // alertType at the payload's default.
    var alertType_set: Boolean = false
    var message_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alertType = nullableStringAdapter.fromJson(reader)
          alertType_set = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are assigned after construction, so AlertPayload needs a no-argument constructor and
    // mutable properties.
    return AlertPayload().apply {
      if (alertType_set) {
        this.alertType = alertType
      }
      if (message_set) {
        this.message = message
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: AlertPayload?) {
    if (value == null) {
      // A null payload is rejected here; callers that need to write null must wrap this adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alert_type")
    nullableStringAdapter.toJson(writer, value.alertType)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
