/*
 * Fetches the fare breakdown for a fare estimate id taken from the work input and posts it as
 * EstimatedFareDetailsEvent. On failure it posts the same event with the error code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.EstimatedFareDetails
import events.EstimatedFareDetailsEvent
import retrofit2.Response

internal class GetEstimatedFareDetailsJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    override fun executeRequest(): Response<List<EstimatedFareDetails>> {
        // An absent id is read as 0 and is still sent to the service.
        val fareEstimateId = inputData.getLong(EXTRA_FARE_ESTIMATE_ID, 0)
        return AppDependencies.fareEstimateService().getEstimatedFareDetails(fareEstimateId).execute()
    }

    override fun onSuccess(result: Any?) {
        // A null result is forwarded as a null list and is not treated as an error.
        eventBus().post(EstimatedFareDetailsEvent(result as List<EstimatedFareDetails>?))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(EstimatedFareDetailsEvent(errorCode, errorMessage))
    }

    companion object {
        internal const val EXTRA_FARE_ESTIMATE_ID = "fareEstimateId"
    }
}
