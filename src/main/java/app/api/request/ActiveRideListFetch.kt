/*
 * Fetches the rides listed under the "active" status as a RideSummaryList.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ActiveRideListFetch : NoRetryClientServiceWorker<RideSummaryList>() {

    override fun performRequest(): Response<RideSummaryList>? {
        // Returns null when getCsService() yields null; execute() blocks the calling thread until
        // the reply arrives.
        return AppDependencies.getCsService()?.listRides("active", 1, 1)?.execute()
    }
}
