/*
 * Reads and writes PasswordResetResponse as a JSON object with one required key, message, which
 * must hold a non-null string. Unknown keys are skipped. A null message fails with unexpectedNull,
 * and an absent one fails with missingProperty once the object ends.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PasswordResetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PasswordResetResponse").append(')') }

  override fun fromJson(reader: JsonReader): PasswordResetResponse {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If message appears more than once, the last value is used, and a later null throws
          // even after an earlier valid string.
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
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
    return PasswordResetResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: PasswordResetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
