package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideStatus
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RideStatusFetch(private val rideId: Int) : NoRetryClientServiceWorker<RideStatus>() {

    override fun performRequest(): Response<RideStatus>? {
        // Synchronous; the result is null if csService has not been created.
        @Suppress("UNCHECKED_CAST")
        return AppDependencies.getCsService()?.getRideStatus(rideId)?.execute() as Response<RideStatus>?
    }
}
