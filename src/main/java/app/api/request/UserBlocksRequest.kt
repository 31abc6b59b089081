/*
 * Fetches the user's booking blocks from the client service in one synchronous call, returning
 * null when no client service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserBlocksRequest : NoRetryClientServiceWorker<BookingBlocks>() {

    override fun performRequest(): Response<BookingBlocks>? {
        return AppDependencies.getCsService()?.getUserBlocks()?.execute()
    }

}
