/*
 * Converts VerificationToken to and from JSON with the keys token, meta and
 * exhausted_retries_error, and delegates meta to a Moshi adapter for Meta. Only token is a
 * constructor parameter, so reading builds the object from token and then assigns the two body
 * properties. Writing emits all three keys in that order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.error.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "meta",
      "exhausted_retries_error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java,
      emptySet(), "meta")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "exhaustedRetriesError")

  override fun fromJson(reader: JsonReader): VerificationToken {
    var token: String? = null
    var meta: Meta? = null
    var exhaustedRetriesError: String? = null
    // These flags record whether each optional key appeared, so a property is assigned only when
    // its key was in the input.
    var meta_set: Boolean = false
    var exhaustedRetriesError_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null token fails immediately, unlike meta and exhausted_retries_error, which accept
        // null.
        0 -> {
          // token
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          // meta
          meta = nullableMetaAdapter.fromJson(reader)
          meta_set = true
        }
        2 -> {
          // exhausted_retries_error
          exhaustedRetriesError = nullableStringAdapter.fromJson(reader)
          exhaustedRetriesError_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing token key aborts before any property is assigned, so no partial object is
    // returned.
    val result =
        VerificationToken(token = token ?: throw Util.missingProperty("token", "token", reader))
    // Example: input {"token":"x"} leaves both flags false, so meta and exhaustedRetriesError keep
    // their initial null.
    if (meta_set) {
      result.meta = meta
    }
    if (exhaustedRetriesError_set) {
      result.exhaustedRetriesError = exhaustedRetriesError
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: VerificationToken?) {
    // Writing a null object throws rather than emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value_.meta)
    writer.name("exhausted_retries_error")
    nullableStringAdapter.toJson(writer, value_.exhaustedRetriesError)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerificationToken").append(')') }
}
