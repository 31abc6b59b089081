/*
 * Handles the innermost object, PubnubGCMData, which has two optional string keys: the literal
 * "data[alert]" and "message_type". One nullable String adapter serves both fields. fromJson
 * tracks each key's presence in its own bit of mask0. After building the instance with the no-arg
 * constructor, it assigns only the fields whose key appeared, and unknown keys are skipped.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubGCM_PubnubGCMDataJsonAdapter(moshi: Moshi) : JsonAdapter<PubnubGCM.PubnubGCMData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data[alert]", "message_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alert")

  override fun fromJson(reader: JsonReader): PubnubGCM.PubnubGCMData {
    var alert: String? = null
    var messageType: String? = null
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alert = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageType = nullableStringAdapter.fromJson(reader)
          // 0xfffffffd clears bit 1, which flags message_type; bit 0 belongs to alert.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PubnubGCM.PubnubGCMData().apply {
      // Each bit is tested separately because either key may be missing. Example:
      // {"message_type":"x"} leaves mask0 at 0xfffffffd, so alert keeps its initializer and
      // messageType becomes "x".
      if ((mask0 and 0x1) == 0) {
        this.alert = alert
      }
      if ((mask0 and 0x2) == 0) {
        this.messageType = messageType
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: PubnubGCM.PubnubGCMData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data[alert]")
    nullableStringAdapter.toJson(writer, value_.alert)
    writer.name("message_type")
    nullableStringAdapter.toJson(writer, value_.messageType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PubnubGCM.PubnubGCMData").append(')') }
}
