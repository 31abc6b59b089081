/*
 * Loads the credit information tied to one ride id through a blocking client service call,
 * returning null when AppDependencies yields no service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Gets credit information for a ride
 *
 */
class GetRideCreditsJob(private val rideId: Int): NoRetryClientServiceWorker<CurbCreditInfo>() {

    override fun performRequest(): Response<CurbCreditInfo>? {
        return AppDependencies.getCsService()?.getRideSpecificCredits(rideId)?.execute()
    }
}
