/*
 * Mutable holder of a business profile's JSON fields, each nullable and defaulting to null, so any
 * subset of keys decodes; the Json annotations map the snake_case keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessProfile(
    var id: Int? = null,
    var name: String? = null,
    var email: Email? = null,
    @Json(name = "profile_type_id")
    var profileTypeId: Int? = null,
    @Json(name = "profile_type")
    var profileType: String? = null,
    @Json(name = "default_payment")
    var defaultPayment: CSPaymentMethod? = null,
)
