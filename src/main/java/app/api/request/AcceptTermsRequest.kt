/*
 * Calls the accept-terms endpoint synchronously and returns its body-less response, or null when
 * getCsService yields null.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class AcceptTermsRequest(): NoRetryClientServiceWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.acceptTerms(Any())?.execute()
    }
}
