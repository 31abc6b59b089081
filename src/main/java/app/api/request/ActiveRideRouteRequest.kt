/*
 * Fetches the route of one active ride, identified by the ride id given at construction, as a list
 * of route responses from the client service in one synchronous call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ActiveRideRouteRequest(private val rideId: Int) : NoRetryClientServiceWorker<List<RouteResponse>>() {

    override fun performRequest(): Response<List<RouteResponse>>? {
        return AppDependencies.getCsService()?.getActiveRideRoute(rideId)?.execute()
    }
}
