/*
 * Asks the client service for rides in the "upcoming" list with the fixed arguments 1 and 1, and
 * returns the response synchronously, or null when there is no client service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UpcomingRidesRequest : NoRetryClientServiceWorker<RideSummaryList>() {

    override fun performRequest(): Response<RideSummaryList>? {
        return AppDependencies.getCsService()?.listRides("upcoming", 1, 1)?.execute()
    }

}
