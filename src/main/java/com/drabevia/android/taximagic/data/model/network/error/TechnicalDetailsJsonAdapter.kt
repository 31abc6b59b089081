/*
 * Converts TechnicalDetails to and from JSON through the keys code, description and reason.
 * Reading records in a bit mask which keys appeared and picks a constructor based on it. Writing
 * always emits all three keys, with missing values as JSON null.
 */
package com.drabevia.android.taximagic.data.model.network.error

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TechnicalDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TechnicalDetails>() {
  /**
   * The order of the keys here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "description",
      "reason")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<TechnicalDetails>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "TechnicalDetails" + ")"

  override fun fromJson(reader: JsonReader): TechnicalDetails {
    var code: String? = null
    var description: String? = null
    var reason: String? = null
    // Starts with every bit set. Reading a key clears its bit (code 1, description 2, reason 4),
    // so a set bit marks a parameter that must take its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with the three low bits cleared, which happens only when all three keys were read.
    // For example, JSON holding only code leaves mask0 at -2 and takes the else branch.
    if (mask0 == -8) {
      return TechnicalDetails(
          code = code,
          description = description,
          reason = reason
      )
    } else {
      // Looks up the constructor that takes the three values plus the mask and a marker, and
      // caches it on first use. That constructor fills in defaults for the parameters whose bits
      // are still set. Because the field is volatile, two threads can at worst both do the lookup.
      val localConstructor: Constructor<TechnicalDetails> = this.constructorRef ?:
          TechnicalDetails::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          description,
          reason,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TechnicalDetails?) {
    // A null value is rejected, so a caller that must write null has to wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }
}
