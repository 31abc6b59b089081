/*
 * Converts VerificationResponse to and from JSON with the keys new_user and token. Reading clears
 * one mask bit per key seen. If both keys appear, the plain constructor runs; otherwise a cached
 * reflective constructor applies defaults for the rest. Writing emits both keys and maps the
 * newUser property to new_user.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("new_user", "token")

  /**
   * Uses the boxed Boolean class, matching the nullable newUser parameter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "newUser")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<VerificationResponse>? = null

  override fun fromJson(reader: JsonReader): VerificationResponse {
    var newUser: Boolean? = null
    var token: String? = null
    // Bit 0 tracks new_user and bit 1 tracks token. A bit left set makes the defaults constructor
    // use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // new_user
          newUser = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // token
          token = nullableStringAdapter.fromJson(reader)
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
    // Example: a body with only token leaves mask0 at 0xfffffffe, so newUser gets its default of
    // false. An explicit "new_user": null clears the bit instead and keeps null.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VerificationResponse(
          newUser,
          token
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VerificationResponse> = this.constructorRef ?:
          VerificationResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // The constructor found once is stored for reuse; a concurrent first call may look it up
      // again, with the same result.
      this.constructorRef = localConstructor
      localConstructor.newInstance(
          newUser,
          token,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("new_user")
    nullableBooleanAdapter.toJson(writer, value_.newUser)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerificationResponse").append(')') }
}
