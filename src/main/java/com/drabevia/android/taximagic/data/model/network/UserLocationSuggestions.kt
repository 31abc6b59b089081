/*
 * Holds location suggestions read from a locations array, where each element wraps one
 * CurbLocation under the location key, and exposes them as a flat list of CurbLocation.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserLocationSuggestions {
    var locations: List<LocationSuggestionWrapper>? = null

    /**
     * Built anew on every read: null wrappers' suggestions are dropped and each remaining one is
     * passed to the CurbLocation constructor, so two wrappers, one holding A and one null, give a
     * one-item list, and a null locations gives an empty list.
     */
    val userLocationSuggestions: List<CurbLocation>
        get() = locations?.mapNotNull { it.suggestion }?.map { CurbLocation(it) } ?: ArrayList()

    @JsonClass(generateAdapter = true)
    class LocationSuggestionWrapper {
        @Json(name = "location")
        var suggestion: CurbLocation? = null
    }
}
