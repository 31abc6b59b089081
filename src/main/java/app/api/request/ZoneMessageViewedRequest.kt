/*
 * Tells the client service that the zone message with the given id was viewed, and expects no
 * response body.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class ZoneMessageViewedRequest(
    private val zoneMessageId: String,
): ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.recordZoneMessageViewed(
            zoneMessageId = zoneMessageId,
            tag = Any()
        )?.execute()
    }
}
