/*
 * Fetches the status of a paired ride for the pairing id in the input data, posts it as a
 * PairRideEvent and records the status as an analytics property under "streetHail". A null status
 * still posts the event but skips the analytics call. Errors post the code and message in the same
 * event type and are logged as "ridePairStatus" errors.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.PairedRide
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.PairRideEvent
import retrofit2.Response

/**
 * An implementation of the [CSJob.CSJob] class responsible for getting the
 * status of a paired ride and posting the result to the eventBus.
 */
class PairRideStatusJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  override fun fetch(): Response<PairedRide> {
    // A missing pairing id reads as 0.
    return AppDependencies.pairRideService
      .pairedRideStatus(inputData.getInt(EXTRA_PAIRING_ID, 0)).execute()
  }

  override fun onSuccess(responseObject: Any) {
    val pairedRide = responseObject as PairedRide
    eventBus().post(PairRideEvent(pairedRide))

    pairedRide.status?.let {
      AnalyticsLogger
        .logProperties("streetHail", mutableMapOf<String, Any>("ridePairStatus" to it))
    }
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(PairRideEvent(errorCode, errorMessage))
    AnalyticsLogger
      .logError("streetHail", "ridePairStatus", errorMessage)
  }

  companion object {
    const val EXTRA_PAIRING_ID = "pairingId"
  }

}
