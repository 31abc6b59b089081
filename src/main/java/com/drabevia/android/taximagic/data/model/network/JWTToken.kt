/*
 * Holds one nullable token string, mapped by the token JSON key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JWTToken {
  var token: String? = null
}
