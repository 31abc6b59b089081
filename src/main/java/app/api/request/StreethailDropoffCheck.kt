/*
 * Queries the feature named company_streethail_require_dropoff for the current user and a given
 * payment method, and returns a Feature.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Feature
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class StreethailDropoffCheck(private val paymentMethodId : Int) : NoRetryClientServiceWorker<Feature>() {

    override fun performRequest(): Response<Feature>? {

        // The user id is read from AppDependencies when the request runs, not when the object is
        // constructed.
        return AppDependencies.getCsService()?.checkStreethailDropoff(AppDependencies.userDataRepository.id, paymentMethodId, "company_streethail_require_dropoff")?.execute()
    }

}
