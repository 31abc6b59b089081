/*
 * Response holding one nullable token string that stays null when absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TokenUpdateResponse {
  var token: String? = null
}
