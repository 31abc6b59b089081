/*
 * Maps LeanplumChannelUpdateResponse to a JSON object with an optional string channelId and two
 * Boolean flags, channelUpdated and success. The flags reject an explicit null but keep the
 * constructor's defaults when absent. channelId uses a presence flag, so an explicit null clears
 * it. toJson passes all three keys to the writer in the order channelId, channelUpdated, success.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeanplumChannelUpdateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LeanplumChannelUpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channelId",
      "channelUpdated", "success")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "channelId")

  /**
   * One adapter serves both Boolean keys, and it reads with nextBoolean, so a value that is not a
   * JSON true or false fails the read.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "channelUpdated")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LeanplumChannelUpdateResponse").append(')') }

  override fun fromJson(reader: JsonReader): LeanplumChannelUpdateResponse {
    reader.beginObject()
    var channelId: String? = null
    var channelIdSet = false
    var channelUpdated: Boolean? = null
    var success: Boolean? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          channelIdSet = true
        }
        // {"channelUpdated": null} throws a JsonDataException naming the key, whereas omitting
        // channelUpdated leaves it at its default.
        1 -> channelUpdated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "channelUpdated", "channelUpdated", reader)
        2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, keeping the reader aligned on the
          // next key when the body has more keys than the three known ones.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LeanplumChannelUpdateResponse().apply {
      if (channelIdSet) {
        this.channelId = channelId
      }
      this.channelUpdated = channelUpdated ?: this.channelUpdated
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: LeanplumChannelUpdateResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("channelId")
    nullableStringAdapter.toJson(writer, value.channelId)

    writer.name("channelUpdated")
    booleanAdapter.toJson(writer, value.channelUpdated)

    writer.name("success")
    booleanAdapter.toJson(writer, value.success)

    writer.endObject()
  }
}
