/*
 * Moshi-parsed wrapper whose only field takes the "user_profile" object, staying null when that
 * key is absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileResponse(
  @Json(name = "user_profile")
  var profile: Profile? = null
)
