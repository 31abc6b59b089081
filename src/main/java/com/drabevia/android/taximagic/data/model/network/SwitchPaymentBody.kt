/*
 * Request body naming a payment method by a required integer id, plus an optional device data
 * string.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwitchPaymentBody(
    @Json(name = "payment_method_id")
    var paymentMethodId: Int,

    @Json(name = "device_data")
    var deviceData: String?
)
