/*
 * Reads and writes CancellationMessageResponse.Action as a JSON object with the keys "message" and
 * "factor", both nullable strings. fromJson builds the object with its no-argument constructor and
 * then assigns only the properties whose keys appeared, so absent keys keep the class's own
 * defaults. toJson writes both keys back.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationMessageResponse_ActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancellationMessageResponse.Action>() {
  /**
   * The order matters: selectName returns 0 for "message" and 1 for "factor", which the when
   * branches rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "factor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CancellationMessageResponse.Action").append(')') }

  override fun fromJson(reader: JsonReader): CancellationMessageResponse.Action {
    var message: String? = null
    var factor: String? = null
    // The flags tell an absent key apart from an explicit JSON null, so only a key that is present
    // can overwrite a property with null.
    var message_set: Boolean = false
    var factor_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            message = nullableStringAdapter.fromJson(reader)
            message_set = true
        }
        1 -> {
            factor = nullableStringAdapter.fromJson(reader)
            factor_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CancellationMessageResponse.Action()
    if (message_set) {
      result.message = message
    }
    if (factor_set) {
      result.factor = factor
    }
    return result
  }

  /**
   * A null Action throws instead of being written as JSON null, so callers that need null output
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CancellationMessageResponse.Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("factor")
    nullableStringAdapter.toJson(writer, value_.factor)
    writer.endObject()
  }
}
