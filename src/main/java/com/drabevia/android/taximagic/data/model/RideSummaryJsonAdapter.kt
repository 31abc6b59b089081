/*
 * Converts RideSummary objects to and from JSON objects with Moshi, mapping keys such as
 * "bill_state" onto the matching properties. fromJson reads keys in any order into locals, then
 * builds a RideSummary with its no-argument constructor and copies over only the values whose keys
 * appeared, so absent keys keep the class's own defaults. Three keys, streethail, rating and
 * ride_id, may be left out but reject an explicit JSON null. toJson writes the keys in a fixed
 * order and rejects a null value. Both directions share the same per-type delegate adapters
 * obtained from the Moshi instance once, at construction.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<RideSummary>() {
  /**
   * selectName in fromJson returns the position of a name in this list, and the when branches
   * match on those positions, so reordering or inserting a name shifts every branch. Names match
   * exactly, which is why "rideType" stays camelCase while every other key is snake_case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bill_state",
      "bill_state_message", "cancel_fee_amount", "confirmation_number", "copay", "driver_name",
      "dropoff_latitude", "dropoff_location", "dropoff_longitude", "dropoff_time", "streethail",
      "pickup_latitude", "pickup_location", "pickup_longitude", "pickup_time", "pickup_time_utc",
      "profile_id", "rating", "ride_id", "ride_status_code", "rideType", "service_type", "total",
      "vehicle_number")

  /**
   * This one adapter serves every String? property, not only billState.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "billState")

  /**
   * javaObjectType asks for boxed Double, so a JSON null comes back as null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "cancelFeeAmount")

  /**
   * Primitive boolean adapter; fromJson turns a null result into an error rather than storing it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isStreethail")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profileId")

  /**
   * Shared by rating and rideId, both of which must be non-null when present.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rating")

  override fun toString(): String = "GeneratedJsonAdapter(RideSummary)"

  override fun fromJson(reader: JsonReader): RideSummary? {
    // Each local keeps the last value read for its key; with a duplicate key, the later occurrence
    // wins.
    var billState: String? = null
    var billStateMessage: String? = null
    var cancelFeeAmount: Double? = null
    var confirmationNumber: String? = null
    var copay: Double? = null
    var driverName: String? = null
    var dropoffLatitude: Double? = null
    var dropoffLocation: String? = null
    var dropoffLongitude: Double? = null
    var dropoffTime: String? = null
    var isStreethail: Boolean? = null
    var pickupLatitude: Double? = null
    var pickupLocation: String? = null
    var pickupLongitude: Double? = null
    var pickupTime: String? = null
    var pickupTimeUtc: String? = null
    var profileId: Int? = null
    var rating: Int? = null
    var rideId: Int? = null
    var rideStatusCode: String? = null
    var rideType: String? = null
    var serviceType: String? = null
    var total: Double? = null
    var vehicleNumber: String? = null
    // These flags tell "key present with null" apart from "key absent": {"copay": null} sets
    // result.copay to null, while leaving out copay keeps whatever RideSummary() gives it.
    // isStreethail, rating and rideId need no flag because a non-null value already proves
    // presence.
    var isSet_billState: Boolean = false
    var isSet_billStateMessage: Boolean = false
    var isSet_cancelFeeAmount: Boolean = false
    var isSet_confirmationNumber: Boolean = false
    var isSet_copay: Boolean = false
    var isSet_driverName: Boolean = false
    var isSet_dropoffLatitude: Boolean = false
    var isSet_dropoffLocation: Boolean = false
    var isSet_dropoffLongitude: Boolean = false
    var isSet_dropoffTime: Boolean = false
    var isSet_pickupLatitude: Boolean = false
    var isSet_pickupLocation: Boolean = false
    var isSet_pickupLongitude: Boolean = false
    var isSet_pickupTime: Boolean = false
    var isSet_pickupTimeUtc: Boolean = false
    var isSet_profileId: Boolean = false
    var isSet_rating: Boolean = false
    var isSet_rideId: Boolean = false
    var isSet_rideStatusCode: Boolean = false
    var isSet_rideType: Boolean = false
    var isSet_serviceType: Boolean = false
    var isSet_total: Boolean = false
    var isSet_vehicleNumber: Boolean = false
    // beginObject throws if the next token is not a JSON object, so arrays or primitives fail
    // here.
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name matched no entry in options; the name is not consumed in that case,
      // which is why the -1 branch skips it explicitly.
      when (reader.selectName(options)) {
        0 -> {
          billState = nullableStringAdapter.fromJson(reader)
          isSet_billState = true
        }
        1 -> {
          billStateMessage = nullableStringAdapter.fromJson(reader)
          isSet_billStateMessage = true
        }
        2 -> {
          cancelFeeAmount = nullableDoubleAdapter.fromJson(reader)
          isSet_cancelFeeAmount = true
        }
        3 -> {
          confirmationNumber = nullableStringAdapter.fromJson(reader)
          isSet_confirmationNumber = true
        }
        4 -> {
          copay = nullableDoubleAdapter.fromJson(reader)
          isSet_copay = true
        }
        5 -> {
          driverName = nullableStringAdapter.fromJson(reader)
          isSet_driverName = true
        }
        6 -> {
          dropoffLatitude = nullableDoubleAdapter.fromJson(reader)
          isSet_dropoffLatitude = true
        }
        7 -> {
          dropoffLocation = nullableStringAdapter.fromJson(reader)
          isSet_dropoffLocation = true
        }
        8 -> {
          dropoffLongitude = nullableDoubleAdapter.fromJson(reader)
          isSet_dropoffLongitude = true
        }
        9 -> {
          dropoffTime = nullableStringAdapter.fromJson(reader)
          isSet_dropoffTime = true
        }
        10 -> {
          // An explicit "streethail": null fails with a JsonDataException that names both the
          // property and the JSON key.
          isStreethail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStreethail",
              "streethail", reader)
        }
        11 -> {
          pickupLatitude = nullableDoubleAdapter.fromJson(reader)
          isSet_pickupLatitude = true
        }
        12 -> {
          pickupLocation = nullableStringAdapter.fromJson(reader)
          isSet_pickupLocation = true
        }
        13 -> {
          pickupLongitude = nullableDoubleAdapter.fromJson(reader)
          isSet_pickupLongitude = true
        }
        14 -> {
          pickupTime = nullableStringAdapter.fromJson(reader)
          isSet_pickupTime = true
        }
        15 -> {
          pickupTimeUtc = nullableStringAdapter.fromJson(reader)
          isSet_pickupTimeUtc = true
        }
        16 -> {
          profileId = nullableIntAdapter.fromJson(reader)
          isSet_profileId = true
        }
        17 -> {
          // "rating": null is an error, but a missing rating is not; see the fallback after the
          // loop.
          rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
              reader)
        }
        18 -> {
          rideId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id",
              reader)
        }
        19 -> {
          rideStatusCode = nullableStringAdapter.fromJson(reader)
          isSet_rideStatusCode = true
        }
        20 -> {
          rideType = nullableStringAdapter.fromJson(reader)
          isSet_rideType = true
        }
        21 -> {
          serviceType = nullableStringAdapter.fromJson(reader)
          isSet_serviceType = true
        }
        22 -> {
          total = nullableDoubleAdapter.fromJson(reader)
          isSet_total = true
        }
        23 -> {
          vehicleNumber = nullableStringAdapter.fromJson(reader)
          isSet_vehicleNumber = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop to consume the closing brace, or the reader is left inside
    // the object for the caller.
    reader.endObject()
    // The defaults of this freshly built instance are what absent keys fall back to.
    val result = RideSummary()
    if (isSet_billState) {
      result.billState = billState
    }
    if (isSet_billStateMessage) {
      result.billStateMessage = billStateMessage
    }
    if (isSet_cancelFeeAmount) {
      result.cancelFeeAmount = cancelFeeAmount
    }
    if (isSet_confirmationNumber) {
      result.confirmationNumber = confirmationNumber
    }
    if (isSet_copay) {
      result.copay = copay
    }
    if (isSet_driverName) {
      result.driverName = driverName
    }
    if (isSet_dropoffLatitude) {
      result.dropoffLatitude = dropoffLatitude
    }
    if (isSet_dropoffLocation) {
      result.dropoffLocation = dropoffLocation
    }
    if (isSet_dropoffLongitude) {
      result.dropoffLongitude = dropoffLongitude
    }
    if (isSet_dropoffTime) {
      result.dropoffTime = dropoffTime
    }
    // When the key was absent, isStreethail is still null, so the default already on result is
    // kept.
    result.isStreethail = isStreethail ?: result.isStreethail
    if (isSet_pickupLatitude) {
      result.pickupLatitude = pickupLatitude
    }
    if (isSet_pickupLocation) {
      result.pickupLocation = pickupLocation
    }
    if (isSet_pickupLongitude) {
      result.pickupLongitude = pickupLongitude
    }
    if (isSet_pickupTime) {
      result.pickupTime = pickupTime
    }
    if (isSet_pickupTimeUtc) {
      result.pickupTimeUtc = pickupTimeUtc
    }
    if (isSet_profileId) {
      result.profileId = profileId
    }
    // Same fallback as isStreethail: with no "rating" or "ride_id" key, the constructor's values
    // remain.
    result.rating = rating ?: result.rating
    result.rideId = rideId ?: result.rideId
    if (isSet_rideStatusCode) {
      result.rideStatusCode = rideStatusCode
    }
    if (isSet_rideType) {
      result.rideType = rideType
    }
    if (isSet_serviceType) {
      result.serviceType = serviceType
    }
    if (isSet_total) {
      result.total = total
    }
    if (isSet_vehicleNumber) {
      result.vehicleNumber = vehicleNumber
    }
    return result
  }

  /**
   * Only a top-level null is rejected here; null properties are written through the nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: RideSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written for every property. A null value goes through writer.nullValue, so whether
    // that key shows up in the output depends on the writer's serializeNulls setting.
    writer.name("bill_state")
    nullableStringAdapter.toJson(writer, value_.billState)
    writer.name("bill_state_message")
    nullableStringAdapter.toJson(writer, value_.billStateMessage)
    writer.name("cancel_fee_amount")
    nullableDoubleAdapter.toJson(writer, value_.cancelFeeAmount)
    writer.name("confirmation_number")
    nullableStringAdapter.toJson(writer, value_.confirmationNumber)
    writer.name("copay")
    nullableDoubleAdapter.toJson(writer, value_.copay)
    writer.name("driver_name")
    nullableStringAdapter.toJson(writer, value_.driverName)
    writer.name("dropoff_latitude")
    nullableDoubleAdapter.toJson(writer, value_.dropoffLatitude)
    writer.name("dropoff_location")
    nullableStringAdapter.toJson(writer, value_.dropoffLocation)
    writer.name("dropoff_longitude")
    nullableDoubleAdapter.toJson(writer, value_.dropoffLongitude)
    writer.name("dropoff_time")
    nullableStringAdapter.toJson(writer, value_.dropoffTime)
    writer.name("streethail")
    booleanAdapter.toJson(writer, value_.isStreethail)
    writer.name("pickup_latitude")
    nullableDoubleAdapter.toJson(writer, value_.pickupLatitude)
    writer.name("pickup_location")
    nullableStringAdapter.toJson(writer, value_.pickupLocation)
    writer.name("pickup_longitude")
    nullableDoubleAdapter.toJson(writer, value_.pickupLongitude)
    writer.name("pickup_time")
    nullableStringAdapter.toJson(writer, value_.pickupTime)
    writer.name("pickup_time_utc")
    nullableStringAdapter.toJson(writer, value_.pickupTimeUtc)
    writer.name("profile_id")
    nullableIntAdapter.toJson(writer, value_.profileId)
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.name("ride_id")
    intAdapter.toJson(writer, value_.rideId)
    writer.name("ride_status_code")
    nullableStringAdapter.toJson(writer, value_.rideStatusCode)
    // This key must stay identical to the "rideType" entry in options for a written object to read
    // back into rideType.
    writer.name("rideType")
    nullableStringAdapter.toJson(writer, value_.rideType)
    writer.name("service_type")
    nullableStringAdapter.toJson(writer, value_.serviceType)
    writer.name("total")
    nullableDoubleAdapter.toJson(writer, value_.total)
    writer.name("vehicle_number")
    nullableStringAdapter.toJson(writer, value_.vehicleNumber)
    writer.endObject()
  }
}
