/*
 * Reads and writes Retries as a JSON object with integer sms and email keys. Both constructor
 * parameters have defaults, so fromJson tracks the keys it saw in a bit mask. With both keys
 * present it calls the constructor directly; otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached in constructorRef.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetriesJsonAdapter(moshi: Moshi) : JsonAdapter<Retries>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sms", "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "sms")

  @Volatile
  private var constructorRef: Constructor<Retries>? = null

  override fun fromJson(reader: JsonReader): Retries {
    var sms: Int? = 0
    var email: Int? = 0
    // Starts with all bits set; reading sms clears bit 0 and reading email clears bit 1. Both keys
    // give 0xfffffffc; only sms gives 0xfffffffe, whose set bit 1 makes the defaults constructor
    // use email's 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          sms = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          email = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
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
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Retries(
          sms = sms as Int,
          email = email as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Retries> = this.constructorRef ?:
          Retries::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in as the third argument, and the trailing null fills the
      // DefaultConstructorMarker slot. The reflective lookup runs only while constructorRef is
      // still empty.
      return localConstructor.newInstance(
          sms,
          email,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Retries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sms")
    intAdapter.toJson(writer, value_.sms)
    writer.name("email")
    intAdapter.toJson(writer, value_.email)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Retries)"
}
