/*
 * Converts PairRideBody to and from a JSON object keyed by the snake_case names in options.
 * fromJson reads keys in any order into locals, rejects nulls for the four required keys, and
 * records in mask0 which of profile_id and secondary_payment_method_id appeared. That mask chooses
 * between calling the PairRideBody constructor directly or, by reflection, the defaults
 * constructor cached in constructorRef. toJson writes all eight keys in a fixed order with the
 * same per-type adapters.
 */
package com.drabevia.android.taximagic.data.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class PairRideBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PairRideBody>() {
  /**
   * Each name's index here is its case number in fromJson's when, so reordering this list without
   * renumbering the cases sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "device_data",
      "payments_service_payment_method_id", "latitude", "longitude", "metadata", "profile_id",
      "secondary_payment_method_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "device_data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "payments_service_payment_method_id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val nullableMapOfStringNullableStringAdapter:
      JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "metadata")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profileId")

  @Volatile
  private var constructorRef: Constructor<PairRideBody>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PairRideBody").append(')') }

  override fun fromJson(reader: JsonReader): PairRideBody {
    var code: String? = null
    var device_data: String? = null
    var payments_service_payment_method_id: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var metadata: Map<String, String>? = null
    var profileId: Int? = null
    var secondaryPaymentMethodId: Int? = null
    reader.beginObject()
    // Starts with every bit set. Reading profile_id clears bit 6 and reading
    // secondary_payment_method_id clears bit 7, matching their parameter positions. A bit still
    // set tells the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          // A JSON null for a required key fails here with unexpectedNull, which names the key,
          // instead of reaching the constructor.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> device_data = nullableStringAdapter.fromJson(reader)
        2 -> {
          payments_service_payment_method_id = intAdapter.fromJson(reader)
          if (payments_service_payment_method_id == null) {
            throw Util.unexpectedNull("payments_service_payment_method_id",
                "payments_service_payment_method_id", reader)
          }
        }
        3 -> {
          latitude = doubleAdapter.fromJson(reader)
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
        }
        4 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
          }
        }
        5 -> metadata = nullableMapOfStringNullableStringAdapter.fromJson(reader)
        6 -> {
          profileId = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null is
          // passed through rather than replaced by the default.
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
    // 0xffffff3f is -1 with bits 6 and 7 cleared, meaning both optional keys appeared. If only
    // profile_id is present, the mask is 0xffffffbf, so this test fails, the reflective path runs
    // and secondaryPaymentMethodId gets its default.
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PairRideBody(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          device_data = device_data,
          payments_service_payment_method_id = payments_service_payment_method_id
              ?: throw Util.missingProperty("payments_service_payment_method_id",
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
      val localConstructor = this.constructorRef ?:
      PairRideBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Map::class.java, Integer::class.java,
          Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0, then null for the marker. The
      // ?: checks throw missingProperty for any absent required key before the constructor is
      // invoked.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          device_data,
          payments_service_payment_method_id ?: throw Util.missingProperty(
              "payments_service_payment_method_id", "payments_service_payment_method_id", reader),
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          metadata,
          profileId,
          secondaryPaymentMethodId,
          mask0,
          null
      )
    }
  }

  /**
   * A null body throws instead of writing JSON null; wrap the adapter with nullSafe() for that.
   * Null optional properties are handed to the writer, which writes or drops them according to its
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, body: PairRideBody?) {
    if (body == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, body.code)
    writer.name("device_data")
    nullableStringAdapter.toJson(writer, body.device_data)
    writer.name("payments_service_payment_method_id")
    intAdapter.toJson(writer, body.payments_service_payment_method_id)
    writer.name("latitude")
    doubleAdapter.toJson(writer, body.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, body.longitude)
    writer.name("metadata")
    nullableMapOfStringNullableStringAdapter.toJson(writer, body.metadata)
    writer.name("profile_id")
    nullableIntAdapter.toJson(writer, body.profileId)
    writer.name("secondary_payment_method_id")
    nullableIntAdapter.toJson(writer, body.secondaryPaymentMethodId)
    writer.endObject()
  }
}
