/*
 * Holds the fields of a ride booking request that is turned into JSON by Moshi, with each property
 * mapped to a snake_case key. Every field is optional and starts as null, except
 * numberOfPassengers, which defaults to 1. The metadata and tip_amount properties have no name
 * annotation, so their Kotlin names serve as the keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generator builds this class's JSON adapter at
 * compile time instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class BookingBody(
    @field:Json(name="service_type")
    var serviceType: String? = null,
    @field:Json(name="provider_id")
    var providerId: String? = null,
    @field:Json(name="payment_method_id")
    var paymentMethodId: Int? = null,
    @field:Json(name="secondary_payment_method_id")
    var secondaryPaymentMethodId: Int? = null,
    @field:Json(name="number_of_passengers")
    var numberOfPassengers: Int = 1,
    @field:Json(name="pickup_location")
    var pickupLocation: BookingLocationJson?= null,
    @field:Json(name="dropoff_location")
    var dropoffLocation: BookingLocationJson? = null,
    @field:Json(name="pickup_time")
    var pickupTime: Long? = null,
    @field:Json(name="special_instructions")
    var specialInstructions: String? = null,
    @field:Json(name="device_data")
    var deviceData: String? = null,
    @field:Json(name="airport")
    var isToAirport: Boolean? = null,
    @field:Json(name="fare_estimate_id")
    var estimateId: Long? = null,
    var metadata: Map<String, String>? = null,
    @field:Json(name="marketing_channel")
    var marketingChannel: String? = null,
    @field:Json(name = "profile_id")
    var profileId: Int? = null,
    var tip_amount:Int? = null

)
