/*
 * Maps JWTToken to a JSON object with one optional string under "token". fromJson starts from
 * JWTToken() and overwrites token only when the key was present, and toJson writes it back under
 * the same key.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JWTTokenJsonAdapter(moshi: Moshi) : JsonAdapter<JWTToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("JWTToken").append(')') }

  override fun fromJson(reader: JsonReader): JWTToken {
    reader.beginObject()
    var token: String? = null
    // Set even when the value is null, so {"token": null} clears the default while a body without
    // "token" keeps it.
    var tokenSet = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          tokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JWTToken().apply {
      if (tokenSet) {
        this.token = token
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: JWTToken?) {
    // Writing a null JWTToken is refused here, so callers that need that must use this adapter's
    // nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)

    writer.endObject()
  }
}
