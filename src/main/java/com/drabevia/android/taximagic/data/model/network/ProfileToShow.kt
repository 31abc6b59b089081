/*
 * Pairs a required id with an optional profile type read from profile_type;
 * ProfileToShowJsonAdapter parses it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileToShow(
    var id: Int,

    @Json(name = "profile_type")
    var profileType: String? = null,
)
