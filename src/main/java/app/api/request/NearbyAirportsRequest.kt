/*
 * Looks up airports around a coordinate through the client service, using a fixed search radius
 * and place type.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Requests the airports near the given coordinates
 */
class NearbyAirportsRequest(
    private val latitude: Double,
    private val longitude: Double,
): NoRetryClientServiceWorker<List<NearbyAirportsResponse>>() {

    /**
     * Both constants are sent unchanged on every call, so callers cannot vary the radius or the
     * type.
     */
    companion object {
        const val SEARCH_RADIUS_MILES = 55
        const val SEARCH_TYPE = "airport"
    }

    /**
     * Latitude and longitude are passed as Doubles with no range check.
     */
    override fun performRequest(): Response<List<NearbyAirportsResponse>>? =
        AppDependencies.getCsService()?.getNearbyAirports(
            latitude = latitude,
            longitude = longitude,
            radius = SEARCH_RADIUS_MILES,
            type = SEARCH_TYPE,
        )?.execute()
}
