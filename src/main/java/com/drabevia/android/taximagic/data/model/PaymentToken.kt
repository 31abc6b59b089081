/*
 * Mutable data class for payment token JSON, with Json annotations mapping properties to
 * snake_case keys. paymentType and customLabel have no defaults, so every construction must supply
 * them, while the other eight properties default to null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentToken(
    var tokens: List<CardToken>? = null,
    var token: CardToken? = null,
    @field:Json(name = "payment_type")
    var paymentType: String,
    @field:Json(name = "custom_label")
    var customLabel: String,
    @field:Json(name = "added_from_latitude")
    var addedFromLat: Double? = null,
    @field:Json(name = "added_from_longitude")
    var addedFromLon: Double? = null,
    @field:Json(name = "associated_entity_id")
    var associatedEntityId: String? = null,
    var bin: String? = null,
    @field:Json(name = "billing_address")
    var billingAddress: BillingAddress? = null,
    @field:Json(name = "name_on_card")
    var cardholderName: String? = null
) {

}
