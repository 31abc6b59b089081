/*
 * Reads and writes LeanplumChannel as a six-key JSON object. The four non-null properties may be
 * absent, in which case they keep the defaults LeanplumChannel() gives them, but they may not be
 * null when present. The two nullable properties, channelId and name, use presence flags so that
 * an explicit null replaces the default. toJson emits all six keys in the order of the options
 * table.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeanplumChannelJsonAdapter(moshi: Moshi) : JsonAdapter<LeanplumChannel>() {
  /**
   * The when below switches on this index order: 2 is "id", which feeds channelId, and no key is
   * named channelId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiVersion",
      "appId", "id", "clientKey", "importance", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apiVersion")

  /**
   * Obtained with the same String type as stringAdapter; nullability is handled only by whether
   * the branch below throws on null.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "channelId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "importance")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LeanplumChannel").append(')') }

  override fun fromJson(reader: JsonReader): LeanplumChannel {
    reader.beginObject()
    var apiVersion: String? = null
    var appId: String? = null
    var channelId: String? = null
    var channelIdSet = false
    var clientKey: String? = null
    var importance: Int? = null
    var name: String? = null
    var nameSet = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> apiVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiVersion",
            "apiVersion", reader)
        1 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
            "appId", reader)
        2 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          channelIdSet = true
        }
        3 -> clientKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientKey",
            "clientKey", reader)
        // importance must be a JSON number that fits an Int, and a null here throws instead of
        // falling back to the default 1.
        4 -> importance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("importance",
            "importance", reader)
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the result calls LeanplumChannel(), which reads appId and clientKey from resources
    // before any parsed values replace them.
    return LeanplumChannel().apply {
      this.apiVersion = apiVersion ?: this.apiVersion
      this.appId = appId ?: this.appId
      // With {"id": null} channelIdSet is true and channelId becomes null; with no "id" key it
      // stays as constructed.
      if (channelIdSet) {
        this.channelId = channelId
      }
      this.clientKey = clientKey ?: this.clientKey
      this.importance = importance ?: this.importance
      if (nameSet) {
        this.name = name
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: LeanplumChannel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("apiVersion")
    stringAdapter.toJson(writer, value.apiVersion)

    writer.name("appId")
    stringAdapter.toJson(writer, value.appId)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value.channelId)

    writer.name("clientKey")
    stringAdapter.toJson(writer, value.clientKey)

    writer.name("importance")
    intAdapter.toJson(writer, value.importance)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.endObject()
  }
}
