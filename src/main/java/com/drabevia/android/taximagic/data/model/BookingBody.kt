package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is the object that will become the JSON to confirm a booking.
 */
@JsonClass(generateAdapter = true)
data class BookingBody(
    @Json(name = "service_type")
    var serviceType: String? = null,
    @Json(name = "provider_id")
    var providerId: String? = null,
    @Json(name = "payment_method_id")
    var paymentMethodId: Int? = null,
    @Json(name = "secondary_payment_method_id")
    var secondaryPaymentMethodId: Int? = null,
    @Json(name = "number_of_passengers")
    var numberOfPassengers: Int = 1,
    @Json(name = "pickup_location")
    var pickupLocation: BookingLocationJson? = null,
    @Json(name = "dropoff_location")
    var dropoffLocation: BookingLocationJson? = null,
    @Json(name = "pickup_time")
    var pickupTime: Long? = null,
    @Json(name = "special_instructions")
    var specialInstructions: String? = null,
    @Json(name = "send_concur_receipt")
    var isSendConcurReceipt: Boolean? = null,
    @Json(name = "device_data")
    var deviceData: String? = null,
    @Json(name = "airport")
    var isToAirport: Boolean? = null,
    @Json(name = "fare_estimate_id")
    var estimateId: Long? = null,
    var metadata: Map<String, String>? = null,
    @Json(name = "marketing_channel")
    var marketingChannel: String? = null,
    @Json(name = "profile_id")
    var profileId: Int? = null,
    var tip_amount: Int? = null
)
