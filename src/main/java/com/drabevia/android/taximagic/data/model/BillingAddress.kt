/*
 * Holds a billing address as five optional strings; Moshi generates its JSON adapter, reading the
 * postal_code key into postalCode.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingAddress(
    var city: String? = null,
    var state: String? = null,
    var country: String? = null,
    @field:Json(name = "postal_code") var postalCode: String? = null,
    var line1: String? = null
)
