/*
 * Converts CardToken to and from JSON under the keys "type", "secondary" and "values". fromJson
 * reads the keys in any order and skips unknown ones. It records in mask0 whether the one
 * defaulted parameter was supplied, then calls either the constructor directly or a cached
 * reflective defaults constructor that lets Kotlin fill in the default for secondary. toJson
 * always writes all three keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CardTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "secondary", "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "tokenType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "secondary")

  private val valuesAdapter: JsonAdapter<Values> = moshi.adapter<Values>(Values::class.java,
      emptySet(), "values")

  @Volatile
  private var constructorRef: Constructor<CardToken>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CardToken").append(')') }

  override fun fromJson(reader: JsonReader): CardToken {
    var tokenType: String? = null
    var secondary: Boolean? = null
    var values: Values? = null
    // All bits set means every defaulted parameter falls back to its default. Clearing bit 1 marks
    // secondary, parameter index 1, as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "type" fails here at once, while an absent key fails only
        // after the object ends, through missingProperty.
        0 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
            "type", reader)
        1 -> {
          secondary = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, with "secondary" present mask0 becomes 0xfffffffd and this direct path runs.
    // Without it, mask0 stays -1 and the reflective path applies the default null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CardToken(
          tokenType = tokenType ?: throw Util.missingProperty("tokenType", "type", reader),
          secondary = secondary,
          values = values ?: throw Util.missingProperty("values", "values", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<CardToken> = this.constructorRef ?:
        CardToken::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, Values::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and null marker pick the synthetic constructor, and each set bit tells it
    // which argument to replace with its default.
    return localConstructor.newInstance(
        tokenType ?: throw Util.missingProperty("tokenType", "type", reader),
        secondary,
        values ?: throw Util.missingProperty("values", "values", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CardToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.name("secondary")
    nullableBooleanAdapter.toJson(writer, value_.secondary)
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
