package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RideFareDetails
import events.RideFareEvent
import retrofit2.Response

/**
 * An implementation of the [CSJob.CSJob] class responsible for getting the
 * estimated fare of a ride and posting the result to the eventBus.
 */
class GetRideFareJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  override fun fetch(): Response<RideFareDetails?> {
    // A missing rideId input defaults to 0 and is still requested.
    return AppDependencies.fareService().getEstimatedFare(inputData.getInt("rideId", 0))
      .execute()
  }

  override fun onSuccess(responseObject: Any) {
    val rideFareDetails = responseObject as RideFareDetails
    eventBus().post(RideFareEvent(rideFareDetails))
  }

  /**
   * Success and failure both post RideFareEvent, so subscribers handle both outcomes through one
   * event type.
   */
  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(RideFareEvent(errorCode, errorMessage))
  }

}
