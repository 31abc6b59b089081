/*
 * Moshi adapter that maps a JSON object with 23 snake_case keys onto RideVehicle and back, with
 * every value nullable. fromJson reads the keys into locals and records in a bitmask which keys
 * were present. It then either calls the constructor directly, when all 23 keys appeared, or
 * invokes the Kotlin synthetic defaults constructor, found by reflection and cached, so that
 * absent keys take RideVehicle's default values. toJson writes all 23 keys in a fixed order. The
 * key list, the when branches, the bit numbers and the constructor argument order must stay
 * aligned.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RideVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<RideVehicle>() {

  /**
   * selectName returns a key's index in this list, so index n drives branch n in fromJson and bit
   * n of mask0. Several keys differ from their property names: for example, service_type fills
   * carType and rider_app_chat_enabled fills chatAvailable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("driver_name",
      "can_message_driver", "rider_app_chat_enabled", "can_call_driver",
      "call_driver_phone_number", "driver_photo_enabled", "driver_photo", "map_icon",
      "vehicle_number", "refresh_rate", "provider_id", "provider_name", "provider_phone_number",
      "gps_available", "dispatched_time", "service_type", "is_bounce_ride", "should_set_tip",
      "is_multifleet", "estimated_fare", "booking_fee", "enable_driver_callback",
      "assigned_vehicle_detail")

  /**
   * One nullable String adapter serves all ten String properties, not just driverName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "driverName")

  /**
   * The boxed Boolean type lets JSON null be read. This adapter is shared by all nine Boolean
   * properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canMessageDriver")

  /**
   * A boxed Int adapter shared by refreshRate and providerId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "refreshRate")

  /**
   * Nested objects are delegated to whatever adapter the Moshi instance resolves for
   * BookingFeeData.
   */
  private val nullableBookingFeeDataAdapter: JsonAdapter<BookingFeeData?> =
      moshi.adapter(BookingFeeData::class.java, emptySet(), "bookingFeeData")

  private val nullableVehicleDetailsAdapter: JsonAdapter<VehicleDetails?> =
      moshi.adapter(VehicleDetails::class.java, emptySet(), "assignedVehicleDetail")

  @Volatile
  private var constructorRef: Constructor<RideVehicle>? = null

  /**
   * Unlike the tip adapters, no key is required and null is accepted for every key, so even {}
   * yields a RideVehicle.
   */
  override fun fromJson(reader: JsonReader): RideVehicle {
    var driverName: String? = null
    var canMessageDriver: Boolean? = null
    var chatAvailable: Boolean? = null
    var canCallDriver: Boolean? = null
    var driverPhoneNumber: String? = null
    var hasDriverPhoto: Boolean? = null
    var driverPhotoUrl: String? = null
    var mapIcon: String? = null
    var vehicleNumber: String? = null
    var refreshRate: Int? = null
    var providerId: Int? = null
    var providerName: String? = null
    var providerPhoneNumber: String? = null
    var gpsAvailable: Boolean? = null
    var dispatchedTime: String? = null
    var carType: String? = null
    var isBounceRide: Boolean? = null
    var shouldSetTip: Boolean? = null
    var isMultiFleet: Boolean? = null
    var estimatedFare: String? = null
    var bookingFeeData: BookingFeeData? = null
    var isDriverCallbackEnabled: Boolean? = null
    var assignedVehicleDetail: VehicleDetails? = null
    // mask0 starts with all 32 bits set, and each key read clears its own bit, so a bit still set
    // among bits 0 to 22 marks an absent key. A key present with JSON null still clears its bit,
    // so that property receives null rather than its default. A repeated key overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          driverName = nullableStringAdapter.fromJson(reader)
          // Reading only driver_name turns mask0 from -1 (0xFFFFFFFF) into 0xFFFFFFFE.
          mask0 = mask0 and 0x01.inv()
        }

        1 -> {
          canMessageDriver = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }

        2 -> {
          // The JSON key rider_app_chat_enabled lands in chatAvailable.
          chatAvailable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }

        3 -> {
          canCallDriver = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x08.inv()
        }

        4 -> {
          // call_driver_phone_number is the JSON name for driverPhoneNumber.
          driverPhoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          // driver_photo_enabled carries the flag, while driver_photo, next, carries the string.
          hasDriverPhoto = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          driverPhotoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }

        7 -> {
          mapIcon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }

        8 -> {
          vehicleNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }

        9 -> {
          refreshRate = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }

        10 -> {
          providerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }

        11 -> {
          providerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }

        12 -> {
          providerPhoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }

        13 -> {
          // This value is later passed to the constructor as isGpsAvailable.
          gpsAvailable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }

        14 -> {
          dispatchedTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }

        15 -> {
          // service_type fills carType.
          carType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }

        16 -> {
          isBounceRide = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }

        17 -> {
          shouldSetTip = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }

        18 -> {
          isMultiFleet = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }

        19 -> {
          estimatedFare = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }

        20 -> {
          // booking_fee is decoded as a nested BookingFeeData object, or null.
          bookingFeeData = nullableBookingFeeDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }

        21 -> {
          isDriverCallbackEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }

        22 -> {
          assignedVehicleDetail = nullableVehicleDetailsAdapter.fromJson(reader)
          // assigned_vehicle_detail uses bit 22, the highest bit any key clears.
          mask0 = mask0 and 0x400000.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is consumed, both name and value, so the loop can continue. It neither
          // touches mask0 nor fails the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFF800000 is -1 with its 23 low bits cleared, and mask0 equals it only once every key from
    // 0 to 22 was read; in that case the plain constructor is used. Otherwise the synthetic
    // constructor takes mask0 as an extra Int and, following Kotlin's default-argument rules, uses
    // the default for each defaulted parameter whose bit is still set. For example, JSON with only
    // driver_name gives 0xFFFFFFFE, so every parameter except driverName defaults. Adding a key
    // needs a new bit and a recomputed constant here.
    if (mask0 == 0xFF800000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RideVehicle(
          driverName = driverName,
          canMessageDriver = canMessageDriver,
          chatAvailable = chatAvailable,
          canCallDriver = canCallDriver,
          driverPhoneNumber = driverPhoneNumber,
          hasDriverPhoto = hasDriverPhoto,
          driverPhotoUrl = driverPhotoUrl,
          mapIcon = mapIcon,
          vehicleNumber = vehicleNumber,
          refreshRate = refreshRate,
          providerId = providerId,
          providerName = providerName,
          providerPhoneNumber = providerPhoneNumber,
          isGpsAvailable = gpsAvailable,
          dispatchedTime = dispatchedTime,
          carType = carType,
          isBounceRide = isBounceRide,
          shouldSetTip = shouldSetTip,
          isMultiFleet = isMultiFleet,
          estimatedFare = estimatedFare,
          bookingFeeData = bookingFeeData,
          isDriverCallbackEnabled = isDriverCallbackEnabled,
          assignedVehicleDetail = assignedVehicleDetail
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RideVehicle::class.java.getDeclaredConstructor(String::class.java,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
              String::class.java, Boolean::class.javaObjectType, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, String::class.java, BookingFeeData::class.java,
              Boolean::class.javaObjectType, VehicleDetails::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the looked-up parameter types in order, then mask0 as the primitive int
      // and a null DefaultConstructorMarker. Reflection wraps any exception thrown by the
      // constructor in InvocationTargetException.
      return localConstructor.newInstance(
          driverName,
          canMessageDriver,
          chatAvailable,
          canCallDriver,
          driverPhoneNumber,
          hasDriverPhoto,
          driverPhotoUrl,
          mapIcon,
          vehicleNumber,
          refreshRate,
          providerId,
          providerName,
          providerPhoneNumber,
          gpsAvailable,
          dispatchedTime,
          carType,
          isBounceRide,
          shouldSetTip,
          isMultiFleet,
          estimatedFare,
          bookingFeeData,
          isDriverCallbackEnabled,
          assignedVehicleDetail,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RideVehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 23 keys are written on every call, in options order. Null values go through
    // writer.nullValue(), which emits null, or drops the key when serializeNulls is off.
    writer.beginObject()
    writer.name("driver_name")
    nullableStringAdapter.toJson(writer, value_.driverName)
    writer.name("can_message_driver")
    nullableBooleanAdapter.toJson(writer, value_.canMessageDriver)
    writer.name("rider_app_chat_enabled")
    nullableBooleanAdapter.toJson(writer, value_.chatAvailable)
    writer.name("can_call_driver")
    nullableBooleanAdapter.toJson(writer, value_.canCallDriver)
    writer.name("call_driver_phone_number")
    nullableStringAdapter.toJson(writer, value_.driverPhoneNumber)
    writer.name("driver_photo_enabled")
    nullableBooleanAdapter.toJson(writer, value_.hasDriverPhoto)
    writer.name("driver_photo")
    nullableStringAdapter.toJson(writer, value_.driverPhotoUrl)
    writer.name("map_icon")
    nullableStringAdapter.toJson(writer, value_.mapIcon)
    writer.name("vehicle_number")
    nullableStringAdapter.toJson(writer, value_.vehicleNumber)
    writer.name("refresh_rate")
    nullableIntAdapter.toJson(writer, value_.refreshRate)
    writer.name("provider_id")
    nullableIntAdapter.toJson(writer, value_.providerId)
    writer.name("provider_name")
    nullableStringAdapter.toJson(writer, value_.providerName)
    writer.name("provider_phone_number")
    nullableStringAdapter.toJson(writer, value_.providerPhoneNumber)
    writer.name("gps_available")
    // isGpsAvailable goes back out under gps_available.
    nullableBooleanAdapter.toJson(writer, value_.isGpsAvailable)
    writer.name("dispatched_time")
    nullableStringAdapter.toJson(writer, value_.dispatchedTime)
    writer.name("service_type")
    // carType is written as service_type, matching how fromJson reads it.
    nullableStringAdapter.toJson(writer, value_.carType)
    writer.name("is_bounce_ride")
    nullableBooleanAdapter.toJson(writer, value_.isBounceRide)
    writer.name("should_set_tip")
    nullableBooleanAdapter.toJson(writer, value_.shouldSetTip)
    writer.name("is_multifleet")
    nullableBooleanAdapter.toJson(writer, value_.isMultiFleet)
    writer.name("estimated_fare")
    nullableStringAdapter.toJson(writer, value_.estimatedFare)
    writer.name("booking_fee")
    nullableBookingFeeDataAdapter.toJson(writer, value_.bookingFeeData)
    writer.name("enable_driver_callback")
    nullableBooleanAdapter.toJson(writer, value_.isDriverCallbackEnabled)
    writer.name("assigned_vehicle_detail")
    nullableVehicleDetailsAdapter.toJson(writer, value_.assignedVehicleDetail)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of GeneratedJsonAdapter(RideVehicle).
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("RideVehicle").append(')')
  }
}
