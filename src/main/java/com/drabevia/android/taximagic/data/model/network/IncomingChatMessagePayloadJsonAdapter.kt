/*
 * Converts JSON with ride_id and message keys to and from IncomingChatMessagePayload, and missing
 * keys fall back to the data class defaults. fromJson clears one bit of a mask for each key found.
 * When both keys appear it calls the constructor directly. Otherwise it invokes the defaults
 * constructor through reflection with that mask, caching the constructor it looks up for later
 * calls.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncomingChatMessagePayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IncomingChatMessagePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ride_id", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rideId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. Two threads racing on
   * the first lookup both store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<IncomingChatMessagePayload>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("IncomingChatMessagePayload").append(')') }

  override fun fromJson(reader: JsonReader): IncomingChatMessagePayload {
    // The 0 is only a placeholder: when ride_id is absent, the mask tells the defaults constructor
    // to use its own default instead.
    var rideId: Int? = 0
    var message: String? = null
    // -1 sets every bit. Bit 0 stands for rideId and bit 1 for message, and a bit still set means
    // that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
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
    // With only message present, mask0 ends as 0xfffffffd with bit 0 still set, so the reflective
    // path runs and rideId takes its default of 0.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IncomingChatMessagePayload(
          rideId = rideId!!,
          message = message
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<IncomingChatMessagePayload> = this.constructorRef ?:
        IncomingChatMessagePayload::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        rideId,
        message,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: IncomingChatMessagePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ride_id")
    intAdapter.toJson(writer, value_.rideId)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
