/*
 * Payload with a code, a payment method id, coordinates, and optional device data and metadata.
 * profileId and secondaryPaymentMethodId default to null and can be reassigned.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PairRideBody(
    val code: String,
    val device_data: String?,
    val payments_service_payment_method_id: Int,
    val latitude: Double,
    val longitude: Double,
    val metadata: Map<String, String>?,
    @Json(name = "profile_id") var profileId: Int? = null,
    @Json(name = "secondary_payment_method_id") var secondaryPaymentMethodId: Int? = null
)
