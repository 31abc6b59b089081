/*
 * Converts ActiveRideJson objects to and from JSON objects with Moshi, mapping each snake_case key
 * to a property. The constructor asks Moshi for one delegate adapter per value type, and both
 * directions share these delegates along with the options table. Reading stores each value in a
 * local first, then builds a default ActiveRideJson and overwrites only what the JSON supplied, so
 * missing keys keep the class defaults. Writing emits every property under its key in a fixed
 * order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.FareEstimate
import com.drabevia.android.taximagic.data.model.RideStatus
import com.drabevia.android.taximagic.data.model.RideVehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ActiveRideJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveRideJson>() {

  /**
   * selectName returns a key's position in this list, and fromJson's branches 0 to 20 rely on
   * those positions. For example, "streethail" is index 7, so inserting or reordering a key here
   * changes which property every later branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("copay", "dropoff_description",
      "dropoff_latitude", "dropoff_longitude", "dropoff", "fare_estimate",
      "is_asynchronous_bounce", "streethail", "original_pickup_latitude",
      "original_pickup_longitude", "pair_request_id", "pair_status", "payment_type", "pickup",
      "pickup_description", "pickup_latitude", "pickup_longitude", "pickup_time", "ride_id",
      "ride_status", "ride_vehicle")

  /**
   * The boxed Double type lets this adapter return null for a JSON null, so copay can be stored as
   * null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "copay")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dropOffDescription")

  /**
   * The primitive double type is used for non-null coordinates, so each read through it in
   * fromJson is paired with an unexpectedNull throw.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "dropOffLatitude")

  private val nullableFareEstimateAdapter: JsonAdapter<FareEstimate?> =
      moshi.adapter(FareEstimate::class.java, emptySet(), "fareEstimate")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAsyncBounce")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isStreetHail")

  /**
   * One Int adapter serves both pair_request_id and ride_id.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pairRequestId")

  private val nullableRideStatusAdapter: JsonAdapter<RideStatus?> =
      moshi.adapter(RideStatus::class.java, emptySet(), "rideStatus")

  private val nullableRideVehicleAdapter: JsonAdapter<RideVehicle?> =
      moshi.adapter(RideVehicle::class.java, emptySet(), "rideVehicle")

  override fun toString(): String = "GeneratedJsonAdapter(ActiveRideJson)"

  /**
   * Reads one JSON object in a single pass. Property values and their flags are kept in locals
   * until endObject, and only then is the result object built.
   */
  override fun fromJson(reader: JsonReader): ActiveRideJson {
    // For non-nullable properties, a local that is still null after the loop means the key never
    // appeared.
    var copay: Double? = null
    var dropOffDescription: String? = null
    var dropOffLatitude: Double? = null
    var dropOffLongitude: Double? = null
    var dropoff: String? = null
    var fareEstimate: FareEstimate? = null
    var isAsyncBounce: Boolean? = null
    var isStreetHail: Boolean? = null
    var originalPickupLatitude: Double? = null
    var originalPickupLongitude: Double? = null
    var pairRequestId: Int? = null
    var pairStatus: String? = null
    var paymentType: String? = null
    var pickup: String? = null
    var pickupDescription: String? = null
    var pickupLatitude: Double? = null
    var pickupLongitude: Double? = null
    var pickupTime: String? = null
    var rideId: Int? = null
    var rideStatus: RideStatus? = null
    var rideVehicle: RideVehicle? = null
    // These flags separate an explicit JSON null from a missing key for nullable properties.
    // {"copay": null} sets copaySet, so result.copay becomes null, while a missing copay leaves
    // the constructor default.
    var copaySet = false
    var dropOffDescriptionSet = false
    var dropoffSet = false
    var fareEstimateSet = false
    var isAsyncBounceSet = false
    var pairStatusSet = false
    var paymentTypeSet = false
    var pickupSet = false
    var pickupDescriptionSet = false
    var pickupTimeSet = false
    var rideStatusSet = false
    var rideVehicleSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one in the local.
      when (reader.selectName(this.options)) {
        0 -> {
          copay = this.nullableDoubleAdapter.fromJson(reader)
          copaySet = true
        }
        1 -> {
          dropOffDescription = this.nullableStringAdapter.fromJson(reader)
          dropOffDescriptionSet = true
        }
        2 -> {
          // A JSON null for a required coordinate stops parsing with an error that names both the
          // Kotlin property and the JSON key.
          dropOffLatitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dropOffLatitude", "dropoff_latitude", reader)
        }
        3 -> {
          dropOffLongitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dropOffLongitude", "dropoff_longitude", reader)
        }
        4 -> {
          dropoff = this.nullableStringAdapter.fromJson(reader)
          dropoffSet = true
        }
        5 -> {
          fareEstimate = this.nullableFareEstimateAdapter.fromJson(reader)
          fareEstimateSet = true
        }
        6 -> {
          isAsyncBounce = this.nullableBooleanAdapter.fromJson(reader)
          isAsyncBounceSet = true
        }
        7 -> {
          // streethail is a required Boolean, so null is rejected here rather than stored.
          isStreetHail = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isStreetHail", "streethail", reader)
        }
        8 -> {
          originalPickupLatitude = this.doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalPickupLatitude", "original_pickup_latitude", reader)
        }
        9 -> {
          originalPickupLongitude = this.doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalPickupLongitude", "original_pickup_longitude", reader)
        }
        10 -> {
          // A null pair_request_id is rejected, but a missing one is not.
          pairRequestId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pairRequestId", "pair_request_id", reader)
        }
        11 -> {
          pairStatus = this.nullableStringAdapter.fromJson(reader)
          pairStatusSet = true
        }
        12 -> {
          paymentType = this.nullableStringAdapter.fromJson(reader)
          paymentTypeSet = true
        }
        13 -> {
          pickup = this.nullableStringAdapter.fromJson(reader)
          pickupSet = true
        }
        14 -> {
          pickupDescription = this.nullableStringAdapter.fromJson(reader)
          pickupDescriptionSet = true
        }
        15 -> {
          pickupLatitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pickupLatitude", "pickup_latitude", reader)
        }
        16 -> {
          pickupLongitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pickupLongitude", "pickup_longitude", reader)
        }
        17 -> {
          pickupTime = this.nullableStringAdapter.fromJson(reader)
          pickupTimeSet = true
        }
        18 -> {
          // A null ride_id is rejected the same way, but there is no check for a missing ride_id.
          rideId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId", "ride_id", reader)
        }
        19 -> {
          rideStatus = this.nullableRideStatusAdapter.fromJson(reader)
          rideStatusSet = true
        }
        20 -> {
          rideVehicle = this.nullableRideVehicleAdapter.fromJson(reader)
          rideVehicleSet = true
        }
        -1 -> {
          // selectName returns -1 for unknown keys. Skipping both the name and the value keeps the
          // reader aligned, so extra server fields are ignored instead of failing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument constructor supplies defaults, which stay for any property whose key was
    // absent.
    val result: ActiveRideJson = ActiveRideJson()
    if (copaySet) {
      result.copay = copay
    }
    if (dropOffDescriptionSet) {
      result.dropOffDescription = dropOffDescription
    }
    // fill non-nullables unaffected by absent properties
    result.dropOffLatitude = dropOffLatitude ?: result.dropOffLatitude
    result.dropOffLongitude = dropOffLongitude ?: result.dropOffLongitude
    if (dropoffSet) {
      result.dropoff = dropoff
    }
    if (fareEstimateSet) {
      result.fareEstimate = fareEstimate
    }
    if (isAsyncBounceSet) {
      result.isAsyncBounce = isAsyncBounce
    }
    // fill non-nullables unaffected by absent properties
    result.isStreetHail = isStreetHail ?: result.isStreetHail
    // The original pickup coordinates fall back to defaults the same way, independent of
    // pickup_latitude and pickup_longitude.
    result.originalPickupLatitude = originalPickupLatitude ?: result.originalPickupLatitude
    result.originalPickupLongitude = originalPickupLongitude ?: result.originalPickupLongitude
    result.pairRequestId = pairRequestId ?: result.pairRequestId
    if (pairStatusSet) {
      result.pairStatus = pairStatus
    }
    if (paymentTypeSet) {
      result.paymentType = paymentType
    }
    if (pickupSet) {
      result.pickup = pickup
    }
    if (pickupDescriptionSet) {
      result.pickupDescription = pickupDescription
    }
    // fill non-nullables unaffected by absent properties
    result.pickupLatitude = pickupLatitude ?: result.pickupLatitude
    result.pickupLongitude = pickupLongitude ?: result.pickupLongitude
    if (pickupTimeSet) {
      result.pickupTime = pickupTime
    }
    // fill non-nullables unaffected by absent properties
    result.rideId = rideId ?: result.rideId
    if (rideStatusSet) {
      result.rideStatus = rideStatus
    }
    // ride_vehicle is handled like the other nullable values: only when the key appeared, even as
    // null, does it replace the default.
    if (rideVehicleSet) {
      result.rideVehicle = rideVehicle
    }
    return result
  }

  /**
   * Writes every property under the same keys that fromJson reads. Writing then reading gives back
   * the same values, apart from whatever the writer's null handling drops.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveRideJson?) {
    if (value_ == null) {
      // A null top-level value cannot be written by this adapter directly; callers must wrap it
      // with nullSafe() to allow null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("copay")
    this.nullableDoubleAdapter.toJson(writer, value_.copay)
    writer.name("dropoff_description")
    this.nullableStringAdapter.toJson(writer, value_.dropOffDescription)
    writer.name("dropoff_latitude")
    // Coordinates, streethail and the Int ids go through primitive adapters because their
    // properties are non-null.
    this.doubleAdapter.toJson(writer, value_.dropOffLatitude)
    writer.name("dropoff_longitude")
    this.doubleAdapter.toJson(writer, value_.dropOffLongitude)
    writer.name("dropoff")
    this.nullableStringAdapter.toJson(writer, value_.dropoff)
    writer.name("fare_estimate")
    this.nullableFareEstimateAdapter.toJson(writer, value_.fareEstimate)
    writer.name("is_asynchronous_bounce")
    // The nullable delegates receive nulls, and whether a name with a null value appears in the
    // output depends on the writer's null settings.
    this.nullableBooleanAdapter.toJson(writer, value_.isAsyncBounce)
    writer.name("streethail")
    this.booleanAdapter.toJson(writer, value_.isStreetHail)
    writer.name("original_pickup_latitude")
    this.doubleAdapter.toJson(writer, value_.originalPickupLatitude)
    writer.name("original_pickup_longitude")
    this.doubleAdapter.toJson(writer, value_.originalPickupLongitude)
    writer.name("pair_request_id")
    this.intAdapter.toJson(writer, value_.pairRequestId)
    writer.name("pair_status")
    this.nullableStringAdapter.toJson(writer, value_.pairStatus)
    writer.name("payment_type")
    this.nullableStringAdapter.toJson(writer, value_.paymentType)
    writer.name("pickup")
    this.nullableStringAdapter.toJson(writer, value_.pickup)
    writer.name("pickup_description")
    this.nullableStringAdapter.toJson(writer, value_.pickupDescription)
    writer.name("pickup_latitude")
    this.doubleAdapter.toJson(writer, value_.pickupLatitude)
    writer.name("pickup_longitude")
    this.doubleAdapter.toJson(writer, value_.pickupLongitude)
    writer.name("pickup_time")
    this.nullableStringAdapter.toJson(writer, value_.pickupTime)
    writer.name("ride_id")
    this.intAdapter.toJson(writer, value_.rideId)
    writer.name("ride_status")
    // ride_status and ride_vehicle are written through Moshi's adapters for those types, resolved
    // once in the constructor.
    this.nullableRideStatusAdapter.toJson(writer, value_.rideStatus)
    writer.name("ride_vehicle")
    this.nullableRideVehicleAdapter.toJson(writer, value_.rideVehicle)
    // The object is closed after the last key. Key order follows the options list, although
    // readers match by name.
    writer.endObject()
  }
}
