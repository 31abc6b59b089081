/*
 * Maps LeanplumChannelResponse to a JSON object with a single "response" key holding a list of
 * LeanplumChannelUpdateResponse objects. Each list element is parsed by the adapter Moshi returns
 * for that element type, and a failure inside any element aborts the whole read.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LeanplumChannelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LeanplumChannelResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  /**
   * The parameterized List type makes Moshi build a list adapter around the element adapter, and
   * the declared type allows the whole list to be null.
   */
  private val nullableListOfLeanplumChannelUpdateResponseAdapter:
      JsonAdapter<List<LeanplumChannelUpdateResponse>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, LeanplumChannelUpdateResponse::class.java), emptySet(), "response")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LeanplumChannelResponse").append(')') }

  override fun fromJson(reader: JsonReader): LeanplumChannelResponse {
    reader.beginObject()
    var response: List<LeanplumChannelUpdateResponse>? = null
    // {"response": null} sets response to null and {"response": []} to an empty list, while a
    // missing key keeps the value LeanplumChannelResponse() starts with.
    var responseSet = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          response = nullableListOfLeanplumChannelUpdateResponseAdapter.fromJson(reader)
          responseSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LeanplumChannelResponse().apply {
      if (responseSet) {
        this.response = response
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: LeanplumChannelResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("response")
    nullableListOfLeanplumChannelUpdateResponseAdapter.toJson(writer, value.response)

    writer.endObject()
  }
}
