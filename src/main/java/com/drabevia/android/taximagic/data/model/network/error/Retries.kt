/*
 * Holds two retry counters, sms and email, both defaulting to zero.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Retries(
  var sms: Int = 0,
  var email: Int = 0
)
