/*
 * Loads the ride history details for one ride id with a synchronous client service call, returning
 * null without a request when the service getter yields null.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideDetails
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RideDetailsRequest(private val rideId: Int) : NoRetryClientServiceWorker<RideDetails>() {

    override fun performRequest(): Response<RideDetails>? {
        return AppDependencies.getCsService()?.getRideHistoryDetails(rideId)?.execute()
    }
}
