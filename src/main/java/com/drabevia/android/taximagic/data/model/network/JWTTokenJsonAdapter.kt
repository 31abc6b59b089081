/*
 * Converts between a JSON object with a token key and JWTToken. fromJson applies token only when
 * the key appeared, so an explicit null overwrites the JWTToken() default while a missing key
 * keeps it. Other keys are skipped, and toJson writes the token key for every non-null instance.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JWTTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JWTToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Capacity 30 equals the length of the label, 21 plus 8 plus 1 characters.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("JWTToken").append(')') }

  override fun fromJson(reader: JsonReader): JWTToken {
    var token: String? = null
    var tokenSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          tokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, however deeply nested, so reading resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = JWTToken()
    if (tokenSet) {
      result.token = token
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: JWTToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
