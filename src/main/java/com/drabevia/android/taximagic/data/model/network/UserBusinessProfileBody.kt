/*
 * Three nullable, mutable fields that Moshi maps to JSON, with profileType written under the key
 * profile_type.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBusinessProfileBody(
        var name: String?,
        var email: String?,
        @Json(name = "profile_type") var profileType: String?
)
