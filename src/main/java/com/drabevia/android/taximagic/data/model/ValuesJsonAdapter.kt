/*
 * Reads and writes Values objects as JSON with the keys card_token, exp_month and exp_year, and
 * card_token must be present and non-null. Parsing records in a bit mask which expiry keys
 * appeared. When both appear, the constructor is called directly. Otherwise a cached reflective
 * call to Kotlin's defaults constructor lets each absent field take its declared default.
 */
package com.drabevia.android.taximagic.data.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ValuesJsonAdapter(moshi: Moshi) : JsonAdapter<Values>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card_token", "exp_month",
      "exp_year")

  /**
   * Holds the defaults constructor, looked up on first need and kept for later calls; volatile so
   * other threads see the stored reference.
   */
  @kotlin.jvm.Volatile
  private var constructorRef: Constructor<Values>? = null

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardToken")

  private val nullableShortAdapter: JsonAdapter<Short?> = moshi.adapter(Short::class.javaObjectType,
      emptySet(), "expMonth")

  override fun fromJson(reader: JsonReader): Values {
    var cardToken: String? = null
    var expMonth: Short? = null
    var expYear: Short? = null
    // Starts with every bit set; exp_month clears bit 1 (mask 0xfffffffd) and exp_year clears bit
    // 2 (mask 0xfffffffb). With both keys read the mask ends as 0xfffffff9, and with only
    // exp_month it ends as 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardToken",
            "card_token", reader)
        1 -> {
          expMonth = nullableShortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expYear = nullableShortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A bit still set tells the defaults constructor to use that parameter's default. A cleared
    // bit keeps the value read, even an explicit JSON null.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Values(
          cardToken = cardToken ?: throw Util.missingProperty("cardToken", "card_token", reader),
          expMonth = expMonth,
          expYear = expYear
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Values> = this.constructorRef ?:
          Values::class.java.getDeclaredConstructor(String::class.java, Short::class.javaObjectType,
          Short::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the marker parameter that ends the defaults constructor's
      // signature.
      return localConstructor.newInstance(
          cardToken ?: throw Util.missingProperty("cardToken", "card_token", reader),
          expMonth,
          expYear,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, Values: Values?) {
    if (Values == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("card_token")
    stringAdapter.toJson(writer, Values.cardToken)
    writer.name("exp_month")
    nullableShortAdapter.toJson(writer, Values.expMonth)
    writer.name("exp_year")
    nullableShortAdapter.toJson(writer, Values.expYear)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Values").append(')')
  }
}
