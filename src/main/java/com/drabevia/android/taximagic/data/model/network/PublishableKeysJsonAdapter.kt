/*
 * Reads and writes PublishableKeys as a JSON object with one optional "pubnub" member, and hands
 * the nested value to the adapter Moshi supplies for PubnubPublishableKey. fromJson records in
 * mask0 whether the key appeared. It then picks either the plain constructor or the constructor
 * Kotlin provides for default arguments. Unknown keys are skipped, so extra fields in the payload
 * do not break parsing, and toJson always writes the member.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublishableKeysJsonAdapter(moshi: Moshi) : JsonAdapter<PublishableKeys>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pubnub")

  private val nullablePubnubPublishableKeyAdapter: JsonAdapter<PubnubPublishableKey?> =
      moshi.adapter(PubnubPublishableKey::class.java, emptySet(), "pubnub")

  /**
   * Holds the reflective handle to the default-argument constructor, filled on the first parse
   * that lacks "pubnub". Concurrent first calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<PublishableKeys>? = null

  override fun fromJson(reader: JsonReader): PublishableKeys {
    var pubnub: PubnubPublishableKey? = null
    // Every bit starts set, and a set bit means "use the declared default" for that property; bit
    // 0 belongs to pubnub.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pubnub = nullablePubnubPublishableKeyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"pubnub":{...}} or {"pubnub":null} gives -1 and 0xfffffffe = 0xfffffffe, so the
    // plain constructor runs. With {} the mask stays -1 and is passed on, so pubnub gets its
    // declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      PublishableKeys(
        pubnub = pubnub
      )
    } else {
      // Missing properties fall back to their defaults via the synthetic constructor.
      val localConstructor: Constructor<PublishableKeys> = this.constructorRef ?:
          PublishableKeys::class.java.getDeclaredConstructor(
          PubnubPublishableKey::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          pubnub,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PublishableKeys?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pubnub")
    nullablePubnubPublishableKeyAdapter.toJson(writer, value_.pubnub)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PublishableKeys").append(')') }
}
