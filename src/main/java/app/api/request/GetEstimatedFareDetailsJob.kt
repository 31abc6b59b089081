/*
 * Fetches the fare breakdown list for one fare estimate id through a blocking client service call,
 * giving null when no service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.EstimatedFareDetails
import network.worker.NoRetryClientServiceWorker

class GetEstimatedFareDetailsJob(private val fareEstimateId: Long): NoRetryClientServiceWorker<List<EstimatedFareDetails>>() {
    override fun performRequest() = AppDependencies.getCsService()?.getEstimatedFareDetails(fareEstimateId)?.execute()
}
