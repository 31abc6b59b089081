/*
 * Looks up a postal code with Mapbox geocoding and turns the first match into an Android Address
 * holding a city and a state code, which is posted as AddressFromZipEvent. executeRequest reads
 * the zip code and country from the work input, and returns null instead of a response that has no
 * features. onSuccess builds the Address from the match's context entries, and onError posts the
 * same event type with the error code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.location.Address
import androidx.work.WorkerParameters
import com.mapbox.api.geocoding.v5.GeocodingCriteria
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.drabevia.android.taximagic.R
import events.AddressFromZipEvent
import logging.AppLogger
import retrofit2.Response
import java.util.Locale

internal class FetchAddressFromZipCodeJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    override fun executeRequest(): Response<GeocodingResponse>? {
        val zipCode = inputData.getString(EXTRA_ZIP_CODE)
        // When the input has no country, the US country code is used.
        val country = inputData.getString(EXTRA_COUNTRY) ?: Locale.US.country
        val response = MapboxGeocoding.builder().accessToken(applicationContext.getString(R.string.mapbox_access_token))
            .country(country)
            .query("postal code:$zipCode")
            .geocodingTypes("postcode")
            .mode(GeocodingCriteria.MODE_PLACES)
            .build()
            .executeCall()

        // A match needs a body with at least one feature, so a null body or an empty feature list
        // takes the error branch and is handed to handleErrorResponse.
        return if (response.body()?.features()?.isNotEmpty() == true) {
            response
        } else {
            AppLogger.error("Failed to geocode zip code: %s", zipCode)
            handleErrorResponse(response)
            null
        }
    }

    override fun onSuccess(result: Any?) {
        val geocoding = result as GeocodingResponse?
        val feature = geocoding!!.features()[0]

        val address = Address(Locale.ENGLISH)
        feature.context()!!.forEach {
            // Entries whose id contains "place" set the locality and are checked before "region".
            if (it.id()!!.contains("place")) {
                address.locality = it.text()
            } else if (it.id()!!.contains("region")) {
                // Keep only the part of the short code after the last '-'
                val shortCode = it.shortCode()!!
                // For a short code of "US-CA" the last '-' is at index 2, so "CA" is stored. A
                // code with no '-', or with one only at index 0, is stored whole.
                val stateCode = if (shortCode.lastIndexOf('-') > 0) {
                    it.shortCode()!!.substring(shortCode.lastIndexOf('-') + 1)
                } else {
                    it.shortCode()
                }
                address.adminArea = stateCode
            }
        }

        eventBus().post(AddressFromZipEvent(address = address))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(AddressFromZipEvent(errorCode, errorMessage = errorMessage))
    }

    companion object {
        internal const val EXTRA_ZIP_CODE = "zipCode"
        internal const val EXTRA_COUNTRY = "country"
    }
}
