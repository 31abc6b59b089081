/*
 * Fetches a shareable ride status link; the endpoint takes the ride id as a string, so an id of 42
 * is sent as "42", and the call runs synchronously.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideStatusShareLink
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ShareRideStatusUrlRequest(private val rideId: Int) : NoRetryClientServiceWorker<RideStatusShareLink>() {

    override fun performRequest(): Response<RideStatusShareLink>? {
        return AppDependencies.getCsService()?.getShareRideStatusUrl(rideId.toString())?.execute()
    }

}
