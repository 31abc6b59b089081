/*
 * Converts PubnubPublishableKey to and from a JSON object with the keys subscribe_key and
 * publish_key. Reading walks the object once, matches each name against the prebuilt options table
 * and routes both values through one shared nullable string adapter. Writing emits the same two
 * names in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubPublishableKeyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PubnubPublishableKey>() {
  /**
   * selectName returns positions in this list, so 0 is subscribe_key and 1 is publish_key;
   * reordering the list means reordering the when branches in fromJson.
   */
  private val options: JsonReader.Options = 
      JsonReader.Options.of("subscribe_key","publish_key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "subscribeKey")

  /**
   * The capacity of 42 fits the label exactly: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PubnubPublishableKey").append(')') }

  override fun fromJson(reader: JsonReader): PubnubPublishableKey {
    var subscribeKey: String? = null
    var publishKey: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscribeKey = nullableStringAdapter.fromJson(reader)
        1 -> publishKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PubnubPublishableKey(
        subscribeKey = subscribeKey,
        publishKey = publishKey
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubnubPublishableKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribe_key")
    nullableStringAdapter.toJson(writer, value_.subscribeKey)
    writer.name("publish_key")
    nullableStringAdapter.toJson(writer, value_.publishKey)
    writer.endObject()
  }
}
