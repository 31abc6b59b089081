/*
 * Requests location suggestions for a coordinate from the client service with a blocking call,
 * returning null when no service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserLocationSuggestions
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserLocationSuggestionsRequest(private val latitude: Double,
                                     private val longitude: Double
): NoRetryClientServiceWorker<UserLocationSuggestions>() {

    override fun performRequest(): Response<UserLocationSuggestions>? {
        // The values are passed to the service's lat and lng parameters without any range check.
        return AppDependencies.getCsService()?.getUserLocationSuggestions(lat = latitude, lng = longitude)
            ?.execute()
    }
}
