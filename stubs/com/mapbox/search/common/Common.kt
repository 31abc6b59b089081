// Stand-in for the Mapbox Search SDK 2.x (com.mapbox.search:mapbox-search-android / place-autocomplete, not served by Maven Central): called members only.
package com.mapbox.search.common

import com.mapbox.geojson.Point

/** ISO 3166 alpha-2 country code. */
class IsoCountryCode(val code: String) {
    override fun equals(other: Any?) = other is IsoCountryCode && other.code == code
    override fun hashCode() = code.hashCode()

    companion object {
        @JvmField
        val UNITED_STATES = IsoCountryCode("us")
    }
}

/** ISO 639-1 language code. */
class IsoLanguageCode(val code: String) {
    override fun equals(other: Any?) = other is IsoLanguageCode && other.code == code
    override fun hashCode() = code.hashCode()

    companion object {
        @JvmField
        val ENGLISH = IsoLanguageCode("en")
    }
}

/** A point where a vehicle can stop for the place. */
class RoutablePoint(val point: Point, val name: String)
