/*
 * Request body for pairing a ride, combining a code, optional device data, a payment method id,
 * coordinates and optional metadata. The last two fields carry @Json names profile_id and
 * secondary_payment_method_id.
 */
package com.drabevia.android.taximagic.data.model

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

        @field:Json(name = "profile_id")
        var profileId: Int? = null,

        @field:Json(name = "secondary_payment_method_id")
        var secondaryPaymentMethodId: Int? = null)
