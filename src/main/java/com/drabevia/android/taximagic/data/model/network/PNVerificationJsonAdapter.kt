/*
 * Reads and writes PNVerification as a JSON object with one nullable boolean, verified.
 * PNVerification has a no-argument constructor and a mutable property, so fromJson builds a
 * default instance and then assigns the parsed value only if the key appeared.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [PNVerification].
 *
 * @see PNVerification
 */
public class PNVerificationJsonAdapter(moshi: Moshi) : JsonAdapter<PNVerification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verified")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

  override fun fromJson(reader: JsonReader): PNVerification {
    var verified: Boolean? = null
    // verifiedSet tracks whether the key was present separately from its value, because null is a
    // valid parsed value.
    var verifiedSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          verified = nullableBooleanAdapter.fromJson(reader)
          verifiedSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PNVerification()
    // Example: {} leaves verified at the class default false, while {"verified": null} overwrites
    // it with null.
    if (verifiedSet) {
      result.verified = verified
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PNVerification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verified")
    nullableBooleanAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }

  /**
   * 36 equals 21 + 14 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PNVerification").append(')') }
}
