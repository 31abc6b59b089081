/*
 * Reads and writes PubnubAuthorization, mapping JSON "auth_token" to authToken and "pubnub" to a
 * PubnubChannels value parsed by its own adapter. Both properties are nullable and have no
 * defaults, so fromJson needs no presence mask: a missing key and an explicit null both yield
 * null. toJson always writes both names, in the same order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubAuthorizationJsonAdapter(moshi: Moshi) : JsonAdapter<PubnubAuthorization>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth_token", "pubnub")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authToken")

  private val nullablePubnubChannelsAdapter: JsonAdapter<PubnubChannels?> =
      moshi.adapter(PubnubChannels::class.java, emptySet(), "pubnub")

  override fun fromJson(reader: JsonReader): PubnubAuthorization {
    var authToken: String? = null
    var pubnub: PubnubChannels? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order given to options: 0 is "auth_token" and 1 is "pubnub". A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> authToken = nullableStringAdapter.fromJson(reader)
        1 -> pubnub = nullablePubnubChannelsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Succeeds for any well-formed object, even {}, which gives PubnubAuthorization(null, null).
    return PubnubAuthorization(
        authToken = authToken,
        pubnub = pubnub
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubnubAuthorization?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_token")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.name("pubnub")
    nullablePubnubChannelsAdapter.toJson(writer, value_.pubnub)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PubnubAuthorization").append(')') }
}
