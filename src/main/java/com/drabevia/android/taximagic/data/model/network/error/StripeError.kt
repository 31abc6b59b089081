package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties default to null; the technical_details key maps to technicalDetails.
 */
@JsonClass(generateAdapter = true)
class StripeError {

  @Json(name = "technical_details") var technicalDetails: StripeTechnicalDetails? = null

  var description: String? = null

  var title: String? = null
}
