/*
 * Holds a billing address as five nullable strings that all default to null; postalCode maps to
 * JSON "postal_code".
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingAddress(
    var city: String? = null,
    var state: String? = null,
    var country: String? = null,
    @Json(name = "postal_code") var postalCode: String? = null,
    var line1: String? = null
)
