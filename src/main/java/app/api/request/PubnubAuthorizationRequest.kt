/*
 * Fetches the PubNub authorization from the client service with a blocking call. The result is
 * null when no service instance is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PubnubAuthorization
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PubnubAuthorizationRequest(): NoRetryClientServiceWorker<PubnubAuthorization>() {

    override fun performRequest(): Response<PubnubAuthorization>? {
        return AppDependencies.getCsService()?.getPubnubAuthorization()?.execute()
    }
}
