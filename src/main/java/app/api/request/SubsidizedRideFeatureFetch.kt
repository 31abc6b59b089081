/*
 * Fetches the subsidized-ride Feature for the current user.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Feature
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class SubsidizedRideFeatureFetch : NoRetryClientServiceWorker<Feature>() {

    override fun performRequest(): Response<Feature>? {

        // The id is read when the request runs, so it reflects the repository's value at that
        // moment rather than at construction.
        return AppDependencies.getCsService()?.featureSubsidizedRide(AppDependencies.userDataRepository.id)?.execute()
    }

}
