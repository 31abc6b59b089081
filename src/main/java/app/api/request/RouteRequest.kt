/*
 * Fetches the route for a route id from the client service with a blocking call; if the service
 * getter returns null, the result is null.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RouteRequest(private val routeId: Int) : NoRetryClientServiceWorker<RouteResponse>() {

    override fun performRequest(): Response<RouteResponse>? {
        return AppDependencies.getCsService()?.getRoute(routeId)?.execute()
    }
}
