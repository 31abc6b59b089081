/*
 * Asks the Mapbox Directions API for a driving route with traffic between two points from the
 * input data and posts the first route's duration as a MapboxEtaEvent. Alternatives are off, so a
 * single route is requested. A null response or one with no routes is only logged, and onError
 * does nothing, so listeners hear about successes alone.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.Point
import com.drabevia.android.taximagic.R
import logging.AppLogger
import events.MapboxEtaEvent
import retrofit2.Response

/**
 * An implementation of the [RCJob.RCJob] class responsible for posting a request
 * to Mapbox for an ETA.
 */
class MapboxETAJob(context: Context, workerParams: WorkerParameters) :
  RCJob(context, workerParams) {

  override fun fetch(): Response<DirectionsResponse?> {
    // Point.fromLngLat takes longitude first, so each LON extra is read before its LAT extra; a
    // missing extra reads as 0.0.
    val builder = MapboxDirections
      .builder()
      .accessToken(applicationContext.getString(R.string.mapbox_access_token))
      .origin(Point.fromLngLat(inputData.getDouble(EXTRA_FROM_LON, 0.0), inputData.getDouble(EXTRA_FROM_LAT, 0.0)))
      .destination(Point.fromLngLat(inputData.getDouble(EXTRA_TO_LON, 0.0), inputData.getDouble(EXTRA_TO_LAT, 0.0)))
      .alternatives(false)
      .profile(DirectionsCriteria.PROFILE_DRIVING_TRAFFIC)
    return builder.build().executeCall()
  }

  override fun onSuccess(responseObject: Any) {
    val response = responseObject as DirectionsResponse?
    if (response != null && !response.routes().isEmpty()) {
      // Mapbox reports duration in seconds, passed on as a Double; the !! throws if the route has
      // no duration.
      eventBus().post(MapboxEtaEvent(response.routes()[0].duration()!!.toDouble()))
    } else {
      AppLogger.error("Failed to get ETA")
    }
  }

  override fun onError(errorCode: Int, errorMessage: String) {
  }

  companion object {
    const val EXTRA_FROM_LAT = "from_lat"
    const val EXTRA_FROM_LON = "from_lon"
    const val EXTRA_TO_LAT = "to_lat"
    const val EXTRA_TO_LON = "to_lon"
  }

}
