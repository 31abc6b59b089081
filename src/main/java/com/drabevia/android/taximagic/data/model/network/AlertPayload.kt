/*
 * Carries an alert's type and message text, each null until the adapter sets it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AlertPayload {
  @Json(name = "alert_type")
  var alertType: String? = null

  var message: String? = null
}
