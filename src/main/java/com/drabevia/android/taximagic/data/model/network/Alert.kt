/*
 * Holds an alert's type and message text, each null until set.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Alert {
  @Json(name = "alert_type")
  var alertType: String? = null

  var message: String? = null
}
