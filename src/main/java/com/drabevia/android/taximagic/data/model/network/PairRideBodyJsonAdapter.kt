/*
 * Converts PairRideBody to and from JSON, with one delegate adapter per field type. fromJson
 * collects each recognised key into a local and records in a bit mask which defaulted keys were
 * present. It then calls the constructor directly, or, when a defaulted key was absent, calls the
 * defaults constructor found by reflection and cached in constructorRef. Required keys fail with
 * unexpectedNull on a JSON null and with missingProperty when absent. toJson names all eight keys
 * in declaration order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PairRideBody].
 *
 * @see PairRideBody
 */
public class PairRideBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PairRideBody>() {
  /**
   * Looked up the first time the defaults path runs and reused afterwards; volatile so that a
   * reference stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PairRideBody>? = null

  /**
   * Key order matters: selectName returns these indices, and the when branches in fromJson match
   * them one to one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "device_data",
      "payments_service_payment_method_id", "latitude", "longitude", "metadata", "profile_id",
      "secondary_payment_method_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "device_data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "payments_service_payment_method_id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "metadata")

  /**
   * Serves both profile_id and secondary_payment_method_id; it uses the boxed Integer type so that
   * a JSON null reads as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profileId")

  override fun fromJson(reader: JsonReader): PairRideBody {
    var code: String? = null
    var device_data: String? = null
    var payments_service_payment_method_id: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var metadata: Map<String, String>? = null
    var profileId: Int? = null
    var secondaryPaymentMethodId: Int? = null
    // Starts with every bit set. Bits 6 and 7 match the constructor positions of profileId and
    // secondaryPaymentMethodId, and a cleared bit means that key was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        // device_data and metadata have no defaults, so an absent key leaves them null and needs
        // no mask bit.
        1 -> device_data = nullableStringAdapter.fromJson(reader)
        2 -> payments_service_payment_method_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("payments_service_payment_method_id",
            "payments_service_payment_method_id", reader)
        3 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        4 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        5 -> metadata = nullableMapOfStringNullableStringAdapter.fromJson(reader)
        6 -> {
          profileId = nullableIntAdapter.fromJson(reader)
          // Clears bit 6 (0x40) even when the value is a JSON null, because presence, not
          // nullness, decides whether the default applies.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          secondaryPaymentMethodId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff3f is -1 with bits 6 and 7 cleared, so this branch runs only when both defaulted
    // keys appeared. For example, if only profile_id is present, mask0 stays at 0xffffffbf and the
    // reflective branch is taken.
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PairRideBody(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          device_data = device_data,
          payments_service_payment_method_id = payments_service_payment_method_id ?:
              throw Util.missingProperty("payments_service_payment_method_id",
              "payments_service_payment_method_id", reader),
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          metadata = metadata,
          profileId = profileId,
          secondaryPaymentMethodId = secondaryPaymentMethodId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PairRideBody> = this.constructorRef ?:
          PairRideBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Map::class.java, Integer::class.java,
          Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The parameter types mirror PairRideBody's constructor: primitive int and double for
      // non-null numbers, boxed Integer for nullable ones, then the int mask and the marker. Each
      // bit still set in mask0 makes the constructor use that parameter's default instead of the
      // value passed. Required values are still checked before the call.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          device_data,
          payments_service_payment_method_id ?: throw
              Util.missingProperty("payments_service_payment_method_id",
              "payments_service_payment_method_id", reader),
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          metadata,
          profileId,
          secondaryPaymentMethodId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PairRideBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still handed to their adapters; whether the key then appears in the
    // output depends on the writer's null-serialization setting.
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("device_data")
    nullableStringAdapter.toJson(writer, value_.device_data)
    writer.name("payments_service_payment_method_id")
    intAdapter.toJson(writer, value_.payments_service_payment_method_id)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("metadata")
    nullableMapOfStringNullableStringAdapter.toJson(writer, value_.metadata)
    writer.name("profile_id")
    nullableIntAdapter.toJson(writer, value_.profileId)
    writer.name("secondary_payment_method_id")
    nullableIntAdapter.toJson(writer, value_.secondaryPaymentMethodId)
    writer.endObject()
  }

  /**
   * 34 is 21 + 12 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PairRideBody").append(')') }
}
