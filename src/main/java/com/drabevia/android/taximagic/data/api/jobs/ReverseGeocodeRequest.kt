/*
 * Reverse-geocodes a coordinate with the Mapbox geocoding client inside a worker. The coordinate
 * is read from input data when the worker is built, fetchResponse runs the lookup synchronously,
 * and responseAdapter supplies the Moshi adapter used for the GeocodingResponse type.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.mapbox.geojson.Point
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class ReverseGeocodeRequest(appContext: Context, workerParams: WorkerParameters) : RCWorker<GeocodingResponse>(appContext, workerParams) {
    /**
     * Missing coordinates default to 0.0, so an absent input still triggers a lookup at that
     * point.
     */
    private val lat: Double = inputData.getDouble("latitude", 0.0)
    private val lon: Double = inputData.getDouble("longitude", 0.0)

    override fun fetchResponse(): Response<GeocodingResponse> {
        val reverseGeocode = MapboxGeocoding.builder()
        reverseGeocode.accessToken(applicationContext.getString(R.string.mapbox_access_token))
        // Point.fromLngLat takes longitude first, hence lon before lat.
        reverseGeocode.query(Point.fromLngLat(lon, lat))
        // Restricts matches to the address type.
        reverseGeocode.geocodingTypes("address")
        reverseGeocode.mode("mapbox.places")
        return reverseGeocode.build().executeCall()
    }

    override fun responseAdapter(): JsonAdapter<GeocodingResponse> {
        return moshi.adapter(GeocodingResponse::class.java)
    }
}
