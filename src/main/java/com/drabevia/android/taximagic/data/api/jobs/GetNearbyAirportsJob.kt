/*
 * Looks up airports near a coordinate from the job's input data and reports them on the event bus.
 * fetch sends the latitude, longitude, a 55-mile radius and the "airport" type as one blocking
 * Retrofit call. onSuccess keeps at most three results and posts them in a SetDefaultRequest,
 * while onError posts the error code and message in the same event type.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import events.SetDefaultRequest
import retrofit2.Response

/**
 * An implementation of the [RCJob.RCJob] class responsible for getting nearby
 * airport locations and posting the result to the eventBus.
 */
class GetNearbyAirportsJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  /**
   * A missing "latitude" or "longitude" input reads as 0.0.
   */
  override fun fetch(): Response<List<NearbyAirportsResponse>> {
    return AppDependencies.csLocationService.getNearbyAirports(
      inputData.getDouble("latitude", 0.0),
      inputData.getDouble("longitude", 0.0),
      SEARCH_RADIUS_MILES,
      SEARCH_TYPE
    )
      .execute()
  }

  override fun onSuccess(responseObject: Any) {
    @Suppress("UNCHECKED_CAST") var locations = responseObject as List<NearbyAirportsResponse>
    // With five results, subList(0, 3) keeps the first three as a view of the same list; three or
    // fewer pass through unchanged.
    if (locations.size > SEARCH_MAX_COUNT) {
      locations = locations.subList(0, SEARCH_MAX_COUNT)
    }
    eventBus().post(SetDefaultRequest(locations))
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(SetDefaultRequest(errorCode, errorMessage))
  }

  companion object {
    const val SEARCH_RADIUS_MILES = 55
    const val SEARCH_MAX_COUNT = 3
    const val SEARCH_TYPE = "airport"
  }

}
