/*
 * Holds the vehicle, driver and provider details for a ride, read from JSON through a
 * Moshi-generated adapter that maps each snake_case key to a property. Flags default to false,
 * numbers to 0 and objects to null when a key is missing. The class compares by value over all 22
 * properties. getColorMakeModel turns the nested VehicleDetails into one display string, and
 * setIsBounceRide returns the same instance so calls can be chained.
 */
package com.drabevia.android.taximagic.data.model

import android.text.TextUtils
import java.util.Objects
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideVehicle {
  @Json(name = "driver_name") var driverName: String? = null
  @Json(name = "can_message_driver") var canMessageDriver: Boolean = false
  @Json(name = "can_call_driver") var canCallDriver: Boolean = false
  @Json(name = "enable_driver_callback") var isDriverCallbackEnabled: Boolean = false
  @Json(name = "call_driver_phone_number") var driverPhoneNumber: String? = null
  @Json(name = "driver_photo_enabled") var hasDriverPhoto: Boolean = false
  @Json(name = "driver_photo") var driverPhotoUrl: String? = null
  @Json(name = "map_icon") var mapIcon: String? = null
  @Json(name = "vehicle_number") var vehicleNumber: String? = null
  @Json(name = "refresh_rate") var refreshRate: Int = 0
  @Json(name = "provider_id") var providerId: Int = 0
  @Json(name = "provider_name") var providerName: String? = null
  @Json(name = "provider_phone_number") var providerPhoneNumber: String? = null
  @Json(name = "gps_available") var isGpsAvailable: Boolean = false
  @Json(name = "dispatched_time") var dispatchedTime: String? = null
  @Json(name = "service_type") var carType: String? = null
  @Json(name = "is_bounce_ride") var isBounceRide: Boolean = false
  @Json(name = "should_set_tip") var shouldSetTip: Boolean = false
  @Json(name = "is_multifleet") var isMultiFleet: Boolean = false
  @Json(name = "assigned_vehicle_detail") var assignedVehicleDetail: VehicleDetails? = null
  @Json(name = "estimated_fare") var estimatedFare: String? = null
  @Json(name = "booking_fee")
  var bookingFeeData: BookingFeeData? = null
    // Created on first read so callers never see null
    get() {
      // This getter also runs inside equals and hashCode, so either call fills in the field on
      // both objects it touches.
      return if (field == null) BookingFeeData().also { field = it } else field
    }

  /**
   * Returns the same value as the property, under a function name that reads as a question at call
   * sites.
   */
  fun canCallDriver(): Boolean {
    return canCallDriver
  }

  fun canMessageDriver(): Boolean {
    return canMessageDriver
  }

  fun hasDriverPhoto(): Boolean {
    return hasDriverPhoto
  }

  fun shouldSetTip(): Boolean {
    return shouldSetTip
  }

  /**
   * Two objects are equal only when their runtime classes match exactly and every property
   * matches, including the nested details and booking fee.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The cast on the next line cannot fail, because the class check has already passed.
    if (other == null || javaClass != other.javaClass) return false
    val vehicle = other as RideVehicle
    return (canMessageDriver == vehicle.canMessageDriver &&
        canCallDriver == vehicle.canCallDriver &&
        hasDriverPhoto == vehicle.hasDriverPhoto &&
        refreshRate == vehicle.refreshRate &&
        providerId == vehicle.providerId &&
        isGpsAvailable == vehicle.isGpsAvailable &&
        isBounceRide == vehicle.isBounceRide &&
        shouldSetTip == vehicle.shouldSetTip &&
        isMultiFleet == vehicle.isMultiFleet &&
        isDriverCallbackEnabled == vehicle.isDriverCallbackEnabled &&
        driverName == vehicle.driverName &&
        driverPhoneNumber == vehicle.driverPhoneNumber &&
        driverPhotoUrl == vehicle.driverPhotoUrl &&
        mapIcon == vehicle.mapIcon &&
        vehicleNumber == vehicle.vehicleNumber &&
        providerName == vehicle.providerName &&
        providerPhoneNumber == vehicle.providerPhoneNumber &&
        dispatchedTime == vehicle.dispatchedTime &&
        carType == vehicle.carType &&
        estimatedFare == vehicle.estimatedFare &&
        bookingFeeData == vehicle.bookingFeeData &&
        assignedVehicleDetail == vehicle.assignedVehicleDetail)
  }

  /**
   * Hashes the same 22 properties that equals compares, so equal vehicles always get the same
   * hash. Any property added to one method must also go in the other.
   */
  override fun hashCode(): Int {
    return Objects.hash(
        driverName,
        canMessageDriver,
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
        isGpsAvailable,
        dispatchedTime,
        carType,
        isBounceRide,
        shouldSetTip,
        isMultiFleet,
        estimatedFare,
        bookingFeeData,
        isDriverCallbackEnabled,
        assignedVehicleDetail)
  }

  fun getColorMakeModel(): String? {
    // A null result means there are no details at all. When details exist but every part is empty,
    // the result is an empty string instead.
    if (assignedVehicleDetail == null) return null
    val builder = StringBuilder()
    // Null or empty parts are skipped. Color and make keep their trailing space, so color "Black",
    // make "Toyota" and no model give "Black Toyota " with a space at the end.
    if (!TextUtils.isEmpty(assignedVehicleDetail!!.color)) {
      builder.append(assignedVehicleDetail!!.color).append(" ")
    }
    if (!TextUtils.isEmpty(assignedVehicleDetail!!.make)) {
      builder.append(assignedVehicleDetail!!.make).append(" ")
    }
    if (!TextUtils.isEmpty(assignedVehicleDetail!!.model)) {
      builder.append(assignedVehicleDetail!!.model)
    }
    return builder.toString()
  }

  /**
   * Returns this, so the flag can be set as part of a chained expression.
   */
  fun setIsBounceRide(isBounceRide: Boolean): RideVehicle {
    this.isBounceRide = isBounceRide
    return this
  }

  @JsonClass(generateAdapter = true)
  class VehicleDetails {
    var color: String? = null
    var make: String? = null
    var model: String? = null

    override fun hashCode(): Int {
      return Objects.hash(color, make, model)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other.javaClass) return false
      // Compares the three text fields by value, and the outer equals relies on this for
      // assignedVehicleDetail.
      val details = other as VehicleDetails
      return (color == details.color && make == details.make && model == details.model)
    }
  }
}
