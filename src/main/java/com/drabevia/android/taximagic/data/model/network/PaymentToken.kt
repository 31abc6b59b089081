/*
 * Holds a payment card record exchanged as JSON: paymentType and customLabel are required and have
 * no defaults, every other property defaults to null, and the @Json names map camelCase properties
 * to snake_case keys read by PaymentTokenJsonAdapter.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentToken(
    var tokens: List<CardToken>? = null,
    var token: CardToken? = null,
    @Json(name = "payment_type")
    var paymentType: String,
    @Json(name = "custom_label")
    var customLabel: String,
    @Json(name = "added_from_latitude")
    var addedFromLat: Double? = null,
    @Json(name = "added_from_longitude")
    var addedFromLon: Double? = null,
    @Json(name = "associated_entity_id")
    var associatedEntityId: String? = null,
    var bin: String? = null,
    @Json(name = "billing_address")
    var billingAddress: BillingAddress? = null,
    @Json(name = "name_on_card")
    var cardholderName: String? = null
)
