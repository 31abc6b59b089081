/*
 * Reverse-geocodes a coordinate and sends a user_location analytics event with the resolved place,
 * adding a locale string when the app has a string resource named after the city and state.
 */
package com.drabevia.android.taximagic.util

import android.content.Context
import android.text.TextUtils
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import java.util.Locale
import logging.AppLogger

internal suspend fun trackLocation(latitude: Double, longitude: Double, cleverTap: CleverTapHelper, context: Context) {
    // Returns without sending anything when geocoding yields no data.
    val location = ReverseGeocodeUseCase(latitude, longitude).reverseGeocode().data ?: return
    cleverTap.trackUserLocation(latitude, longitude, location, context)
}

private fun CleverTapHelper.trackUserLocation(latitude: Double, longitude: Double, location: CurbLocation, context: Context) {
    AppLogger.info(tag, "trackUserLocation: $location")

    val city = location.city
    val stateFull = location.stateFull
    var locale: String? = null
    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(stateFull)) {
        val cityString =
            city?.lowercase(Locale.getDefault())?.replace(" ".toRegex(), "_")
        val stateString =
            stateFull?.lowercase(Locale.getDefault())?.replace(" ".toRegex(), "_")
        // For city "San Jose" and state "California" this builds san_jose_california, because each
        // space becomes an underscore.
        val msgId = "${cityString}_$stateString"
        val id = context.resources.getIdentifier(msgId, "string", context.packageName)
        // getIdentifier returns 0 when no such string resource exists, so locale stays null and is
        // left out of the params below.
        if (id != 0) {
            locale = context.getString(id)
        }
    }
    val params: MutableMap<String, String?> = hashMapOf(
        "last_location_city" to location.cityForRequest,
        "last_location_neighborhood" to location.locality,
        "last_location_state" to location.stateFull,
        "country" to location.countryCode,
        "location_lat" to latitude.toString(),
        "location_lng" to longitude.toString()
    )
    if (!TextUtils.isEmpty(locale)) {
        params["locale"] = locale
    }
    sendEvent("user_location", params)
}
