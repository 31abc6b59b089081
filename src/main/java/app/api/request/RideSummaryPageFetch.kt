/*
 * Fetches one page of ride summaries with a page size chosen by the caller.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RideSummaryPageFetch(private val page : Int, private val pageSize : Int) : NoRetryClientServiceWorker<RideSummaryList>() {

    override fun performRequest(): Response<RideSummaryList>? {
        // pageSize is passed before page, the reverse of the constructor order; both are Ints, so
        // a swap would compile unnoticed.
        return AppDependencies.getCsService()?.listRides(pageSize, page)?.execute()
    }
}
