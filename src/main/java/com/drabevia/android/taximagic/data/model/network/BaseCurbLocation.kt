package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.AppDependencies
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 *     Location data with optional routable point fields.
 *     The routable point is used for booking when it lies within the allowed distance range.
 */
@JsonClass(generateAdapter = true)
open class BaseCurbLocation: Serializable {
    @Json(name = "id")
    var id: String? = null

    @Json(name = "city")
    var city: String? = null

    @Json(name = "state")
    var state: String? = null

    @Json(name = "name")
    var name: String? = null

    @Json(name = "line1")
    var line1: String? = null

    @Json(name = "country")
    var countryCode: String? = null

    @Json(name = "postal_code")
    var postalCode: String? = null

    @Json(name = "formatted_short")
    var formattedShort: String? = null

    @Json(name = "latitude")
    var latitude: Double = 0.0

    @Json(name = "longitude")
    var longitude: Double = 0.0

    var routableDistance: Double? = null
    var routablePointLatitude: Double? = null
    var routablePointLongitude: Double? = null

    /**
     * Latitude to use for booking: the routable point when valid, otherwise the location's own latitude.
     */
    val bookingLat: Double
        get() = if (hasValidRoutable) routablePointLatitude!! else latitude

    /**
     * Longitude to use for booking: the routable point when valid, otherwise the location's own longitude.
     */
    val bookingLon: Double
        get() = if (hasValidRoutable) routablePointLongitude!! else longitude

    // A routable point exists and its distance lies within the allowed range
    val hasValidRoutable: Boolean
        get() = hasRoutable && (routableDistance ?: 0.0) in minRoutableDistance..maxRoutableDistance

    /**
     * Needs the feature flag and both coordinates. When this is false, bookingLat and bookingLon
     * fall back to latitude and longitude, so their !! is never reached.
     */
    val hasRoutable: Boolean
        get() = AppDependencies.configRepository.routablePointsEnabled && routablePointLatitude != null && routablePointLongitude != null

    companion object{
        /**
         * The range is inclusive at both ends, so 10.0 and 200.0 both count. A missing distance is
         * treated as 0.0, which is below the minimum, so that point is never valid.
         */
        const val maxRoutableDistance = 200.0
        const val minRoutableDistance = 10.0
    }
}
