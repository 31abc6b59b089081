/*
 * Holds a nullable vendor message, read from payment_vendor_message, and a nullable description.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StripeTechnicalDetails {

  @Json(name = "payment_vendor_message") var paymentVendorMessage: String? = null

  var description: String? = null
}
