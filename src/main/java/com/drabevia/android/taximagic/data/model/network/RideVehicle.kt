/*
 * Holds the JSON data describing a ride's assigned driver, provider and vehicle, with every
 * property nullable and mutable. Two helpers turn the nested assignedVehicleDetail into display
 * text: one gives color, make and model, and the other puts the vehicle number in front of that
 * text.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the Kotlin defaults below when a key is absent. An explicit JSON
 * null still stores null.
 */
@JsonClass(generateAdapter = true)
data class RideVehicle(

    @Json(name = "driver_name") var driverName: String? = null,
    @Json(name = "can_message_driver") var canMessageDriver: Boolean? = false,
    @Json(name = "rider_app_chat_enabled") var chatAvailable: Boolean? = false,
    @Json(name = "can_call_driver") var canCallDriver: Boolean? = false,
    @Json(name = "call_driver_phone_number") var driverPhoneNumber: String? = null,
    @Json(name = "driver_photo_enabled") var hasDriverPhoto: Boolean? = false,
    @Json(name = "driver_photo") var driverPhotoUrl: String? = null,
    @Json(name = "map_icon") var mapIcon: String? = null,
    @Json(name = "vehicle_number") var vehicleNumber: String? = null,
    @Json(name = "refresh_rate") var refreshRate: Int? = 0,
    @Json(name = "provider_id") var providerId: Int? = 0,
    @Json(name = "provider_name") var providerName: String? = null,
    @Json(name = "provider_phone_number") var providerPhoneNumber: String? = null,
    @Json(name = "gps_available") var isGpsAvailable: Boolean? = false,
    @Json(name = "dispatched_time") var dispatchedTime: String? = null,
    @Json(name = "service_type") var carType: String? = null,
    @Json(name = "is_bounce_ride") var isBounceRide: Boolean? = false,
    @Json(name = "should_set_tip") var shouldSetTip: Boolean? = false,
    @Json(name = "is_multifleet") var isMultiFleet: Boolean? = false,
    @Json(name = "estimated_fare") var estimatedFare: String? = null,
    @Json(name = "booking_fee") var bookingFeeData: BookingFeeData? = BookingFeeData(),
    @Json(name = "enable_driver_callback") var isDriverCallbackEnabled: Boolean? = false,
    @Json(name = "assigned_vehicle_detail") var assignedVehicleDetail: VehicleDetails? = null
) {
    fun getColorMakeModel(): String? {
        // Null is returned only when assignedVehicleDetail is null. If every part is empty, the
        // result is an empty string instead.
        assignedVehicleDetail?.let {
            val builder = StringBuilder()
            // Each non-empty part is followed by a space, so the result keeps a trailing space:
            // color "Red", make null, model "Prius" gives "Red Prius ".
            if (!it.color.isNullOrEmpty()) builder.append(it.color).append(" ")
            if (!it.make.isNullOrEmpty()) builder.append(it.make).append(" ")
            if (!it.model.isNullOrEmpty()) builder.append(it.model).append(" ")
            return builder.toString()
        }
        return null
    }

    fun getPlateColorMakeModel(): String? {
        assignedVehicleDetail?.let {
            val builder = StringBuilder()
            if (!it.color.isNullOrEmpty()) builder.append(it.color).append(" ")
            if (!it.make.isNullOrEmpty()) builder.append(it.make).append(" ")
            if (!it.model.isNullOrEmpty()) builder.append(it.model).append(" ")

            // The builder is passed as a CharSequence, so it is dropped when empty. Plate "AB12"
            // with builder "Red Prius " yields "AB12, Red Prius ". A null or empty plate leaves
            // only the builder text.
            return listOf(vehicleNumber, builder)
                // Filter out any null or empty elements from the list
                .filter { !it.isNullOrEmpty() }
                // Join the remaining elements with ", "
                .joinToString(", ")
        }
        // Null is returned here even when vehicleNumber is set, because the plate is only read
        // when vehicle details exist.
        return null
    }

}
