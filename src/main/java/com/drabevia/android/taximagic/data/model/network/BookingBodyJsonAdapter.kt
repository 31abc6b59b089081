/*
 * Converts BookingBody objects to and from JSON objects with snake_case keys, using one delegate
 * adapter per value type, each built once from the Moshi instance. Reading matches each key
 * against a fixed key list, keeps the value in a local and clears that key's bit in an int mask.
 * After the object closes, the mask picks the constructor: the plain one when every key was seen,
 * otherwise a defaults constructor, found by reflection, that fills BookingBody's defaults for the
 * missing keys. Writing emits all sixteen keys in a fixed order. The cached constructor is the
 * only state kept between calls.
 */
package com.drabevia.android.taximagic.data.model.network

import maps.adapters.ClassAdapters
import maps.adapters.ParameterizedAdapters
import maps.adapters.StringLookup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** JSON adapter for [BookingBody] with snake_case keys; missing keys fall back to constructor defaults via the mask. */
class BookingBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BookingBody>() {

  /**
   * The position of each key here is the index that selectName returns and that the when branches
   * and mask bits in fromJson depend on, so inserting or reordering a key shifts every branch and
   * bit after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "service_type",
        "provider_id",
        "payment_method_id",
        "secondary_payment_method_id",
        "number_of_passengers",
        "pickup_location",
        "dropoff_location",
        "pickup_time",
        "special_instructions",
        "device_data",
        "airport",
        "fare_estimate_id",
        "metadata",
        "marketing_channel",
        "profile_id",
        "tip_amount"
      )

  /**
   * Shared by the five String-typed keys: service_type, provider_id, special_instructions,
   * device_data and marketing_channel.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = ClassAdapters.adapter(moshi, String::class.java, "serviceType", "adapter(...)")

  /**
   * Shared by the four Int? keys: payment_method_id, secondary_payment_method_id, profile_id and
   * tip_amount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = ClassAdapters.adapter(moshi, Int::class.javaObjectType, "paymentMethodId", "adapter(...)")

  /**
   * The only non-nullable property, so fromJson turns a JSON null for number_of_passengers into an
   * unexpectedNull error instead of storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "numberOfPassengers")

  /**
   * Shared by pickup_location and dropoff_location.
   */
  private val nullableBookingLocationJsonAdapter: JsonAdapter<BookingLocationJson?> = ClassAdapters.adapter(moshi, BookingLocationJson::class.java, "pickupLocation", "adapter(...)")

  /**
   * Shared by pickup_time and fare_estimate_id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = ClassAdapters.adapter(moshi, Long::class.javaObjectType, "pickupTime", "adapter(...)")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = ClassAdapters.adapter(moshi, Boolean::class.javaObjectType, "isToAirport", "adapter(...)")

  private val nullableMapOfNullableStringNullableStringAdapter: JsonAdapter<Map<String, String>?> = ParameterizedAdapters.adapter(moshi, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), "metadata", "adapter(...)")

  @Volatile
  private var constructorRef: Constructor<BookingBody>? = null
  /**
   * Consumes one JSON object; a wrong token or a type mismatch in any value makes the reader or
   * the delegate adapter throw, so no partly filled body is returned.
   */
  override fun fromJson(reader: JsonReader): BookingBody {
    var serviceType: String? = null
    var providerId: String? = null
    var paymentMethodId: Int? = null
    var secondaryPaymentMethodId: Int? = null
    // 0 is only a placeholder: if number_of_passengers is absent, its mask bit stays set and the
    // defaults constructor uses BookingBody's own default instead of this value.
    var numberOfPassengers: Int = 0
    var pickupLocation: BookingLocationJson? = null
    var dropoffLocation: BookingLocationJson? = null
    var pickupTime: Long? = null
    var specialInstructions: String? = null
    var deviceData: String? = null
    var isToAirport: Boolean? = null
    var estimateId: Long? = null
    var metadata: Map<String, String>? = null
    var marketingChannel: String? = null
    var profileId: Int? = null
    var tipAmount: Int? = null
    // Starts with all bits set; the key at index n clears bit n, so afterwards the set bits among
    // the low 16 mark absent keys. An explicit JSON null still clears its bit, so the null
    // overrides the default.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, so extra fields in the JSON
          // don't fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          serviceType = this.nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0; each later branch clears the next bit, up to bit 15 for
          // tip_amount.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          providerId = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          paymentMethodId = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          secondaryPaymentMethodId = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          numberOfPassengers = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numberOfPassengers",
                                "number_of_passengers", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          pickupLocation = this.nullableBookingLocationJsonAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          dropoffLocation = this.nullableBookingLocationJsonAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          pickupTime = this.nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          specialInstructions = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          deviceData = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          isToAirport = this.nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          estimateId = this.nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          metadata = this.nullableMapOfNullableStringNullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          marketingChannel = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          profileId = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          tipAmount = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 15 are all cleared, meaning every key appeared. Example: a body
    // with only service_type and tip_amount leaves mask at 0xffff7ffe, so the reflective path runs
    // and bits 1 to 14 select defaults.
    if (mask == 0xffff0000.toInt()) {
      return BookingBody(serviceType, providerId, paymentMethodId, secondaryPaymentMethodId,
          numberOfPassengers, pickupLocation, dropoffLocation, pickupTime, specialInstructions,
          deviceData, isToAirport, estimateId, metadata, marketingChannel, profileId, tipAmount)
    } else {
      var constructor = this.constructorRef
      if (constructor == null) {
        // The parameter types list the sixteen properties: boxed types for the nullable ones,
        // Integer.TYPE for numberOfPassengers, then the int mask and the marker type. The list
        // must match BookingBody's primary constructor or the lookup fails with
        // NoSuchMethodException.
        constructor = BookingBody::class.java.getDeclaredConstructor(
            String::class.java, String::class.java,
                Integer::class.java, Integer::class.java, Integer.TYPE, BookingLocationJson::class.java, BookingLocationJson::class.java,
                java.lang.Long::class.java, String::class.java, String::class.java,
                java.lang.Boolean::class.java, java.lang.Long::class.java, Map::class.java, String::class.java,
                Integer::class.java, Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      }
      // 18 slots: the sixteen values, the mask at index 16 and null for the marker at index 17.
      val args: Array<Any?> = arrayOfNulls<Any?>(18)
      args[0] = serviceType
      args[1] = providerId
      args[2] = paymentMethodId
      args[3] = secondaryPaymentMethodId
      args[4] = numberOfPassengers
      args[5] = pickupLocation
      args[6] = dropoffLocation
      args[7] = pickupTime
      args[8] = specialInstructions
      args[9] = deviceData
      args[10] = isToAirport
      args[11] = estimateId
      args[12] = metadata
      args[13] = marketingChannel
      args[14] = profileId
      args[15] = tipAmount
      // For each parameter whose mask bit is still set, the constructor ignores the passed value
      // and computes the default.
      args[16] = mask
      args[17] = null
      return constructor.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, value: BookingBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("service_type")
    this.nullableStringAdapter.toJson(writer, value.serviceType)
    writer.name("provider_id")
    this.nullableStringAdapter.toJson(writer, value.providerId)
    writer.name("payment_method_id")
    this.nullableIntAdapter.toJson(writer, value.paymentMethodId)
    writer.name("secondary_payment_method_id")
    this.nullableIntAdapter.toJson(writer, value.secondaryPaymentMethodId)
    writer.name("number_of_passengers")
    this.intAdapter.toJson(writer, value.numberOfPassengers)
    writer.name("pickup_location")
    this.nullableBookingLocationJsonAdapter.toJson(writer, value.pickupLocation)
    writer.name("dropoff_location")
    this.nullableBookingLocationJsonAdapter.toJson(writer, value.dropoffLocation)
    writer.name("pickup_time")
    this.nullableLongAdapter.toJson(writer, value.pickupTime)
    writer.name("special_instructions")
    this.nullableStringAdapter.toJson(writer, value.specialInstructions)
    writer.name("device_data")
    this.nullableStringAdapter.toJson(writer, value.deviceData)
    writer.name("airport")
    this.nullableBooleanAdapter.toJson(writer, value.isToAirport)
    writer.name("fare_estimate_id")
    this.nullableLongAdapter.toJson(writer, value.estimateId)
    writer.name("metadata")
    this.nullableMapOfNullableStringNullableStringAdapter.toJson(writer, value.metadata)
    writer.name("marketing_channel")
    this.nullableStringAdapter.toJson(writer, value.marketingChannel)
    writer.name("profile_id")
    this.nullableIntAdapter.toJson(writer, value.profileId)
    writer.name("tip_amount")
    this.nullableIntAdapter.toJson(writer, value.tip_amount)
    writer.endObject()
  }

  /**
   * 33 equals the length of the label text.
   */
  override fun toString(): String = StringLookup.build(33, "GeneratedJsonAdapter(BookingBody)")
}
