/*
 * Moshi model for a card token plus optional expiry; parsing fails when "card_token" is missing or
 * null, while absent expiry keys stay null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Values(
  @Json(name = "card_token")
  var cardToken: String,
  @Json(name = "exp_month")
  var expMonth: Short? = null,
  @Json(name = "exp_year")
  var expYear: Short? = null
)
