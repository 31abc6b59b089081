/*
 * Fetches zone messages of the given type for a latitude and longitude with a blocking client
 * service call, returning null if no service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ZoneMessagesRequest(
    private val lat: Double,
    private val lon: Double,
    private val messageType: String
) : NoRetryClientServiceWorker<ZoneMessages>() {

    override fun performRequest(): Response<ZoneMessages>? {
        return AppDependencies.getCsService()?.getZoneMessages(lat, lon, messageType)?.execute()
    }
}
