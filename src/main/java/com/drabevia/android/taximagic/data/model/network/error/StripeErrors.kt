/*
 * Wraps a nullable list of StripeError entries read from an errors key.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StripeErrors {

  var errors: List<StripeError>? = null
}
