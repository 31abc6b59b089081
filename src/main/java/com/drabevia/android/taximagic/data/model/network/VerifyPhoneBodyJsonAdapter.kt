/*
 * Converts VerifyPhoneBody to and from a JSON object with two nullable string keys, "token" and
 * "solution". One string adapter reads both keys, in any order. fromJson records in a bit mask
 * which keys appeared. If both appeared it calls the two-argument constructor; otherwise it calls
 * the Kotlin defaults constructor, found by reflection and cached in constructorRef. toJson writes
 * both names in a fixed order, and unknown keys are skipped on read.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPhoneBodyJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyPhoneBody>() {
  /**
   * selectName returns the index into this list, so 0 means "token" and 1 means "solution",
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "solution")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Volatile, so a constructor stored by one thread is visible to others; concurrent first calls
   * may each do the lookup and store it.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyPhoneBody>? = null

  override fun fromJson(reader: JsonReader): VerifyPhoneBody {
    var token: String? = null
    var solution: String? = null
    // Starts with every bit set, and a set bit marks a parameter whose key never appeared; reading
    // a key clears its bit even when the value is null, so an explicit null is passed rather than
    // the default. Example: only "token" read gives 0xfffffffe (-2), leaving bit 1 set so solution
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          solution = nullableStringAdapter.fromJson(reader)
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
      // All parameters default value are present: invoke the constructor directly
      return VerifyPhoneBody(token, solution)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VerifyPhoneBody> = this.constructorRef ?:
          VerifyPhoneBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
              this.constructorRef = it}
      // The mask tells the defaults constructor which arguments to replace, and the trailing null
      // fills its marker parameter.
      return localConstructor.newInstance(token, solution, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerifyPhoneBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)

    writer.name("solution")
    nullableStringAdapter.toJson(writer, value_.solution)

    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length: 21 characters of "GeneratedJsonAdapter(", 15 of the class
   * name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VerifyPhoneBody").append(')') }
}
