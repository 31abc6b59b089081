/*
 * Fetches the estimated fare details for one ride id with a synchronous client service call; if
 * the service getter yields null, no request is made and null is returned.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideFareDetails
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class EstimatedFareRequest(private val rideId: Int) : NoRetryClientServiceWorker<RideFareDetails>() {

    override fun performRequest(): Response<RideFareDetails>? {
        return AppDependencies.getCsService()?.getEstimatedFare(rideId)?.execute()
    }

}
