/*
 * Fetches one active ride by id with a blocking Retrofit execute. A null service from
 * AppDependencies makes the whole result null, and no exception is thrown in that case.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Requests the active ride with the given id
 */
class ActiveRideRequest(
    private val rideId: Int,
): NoRetryClientServiceWorker<ActiveRide>() {

    override fun performRequest(): Response<ActiveRide>? =
        AppDependencies.getCsService()?.getActiveRide(rideId = rideId)?.execute()
}
