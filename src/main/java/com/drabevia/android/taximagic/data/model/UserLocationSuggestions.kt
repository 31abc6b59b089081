/*
 * Holds location suggestions as wrapper objects read from JSON and flattens them into a list of
 * CurbLocation.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserLocationSuggestions {

    var locations: List<LocationSuggestionWrapper>? = null

    /**
     * Builds a new list on each access with one entry per wrapper, null suggestions included; it
     * is empty when locations is null.
     */
    val userLocationSuggestions: List<CurbLocation?>
        get() {
            val list = ArrayList<CurbLocation?>()
            locations?.forEach {
                list.add(it.suggestion)
            }
            return list
        }

    @JsonClass(generateAdapter = true)
    class LocationSuggestionWrapper {
        @Json(name = "location")
        var suggestion: CurbLocation? = null
    }
}
