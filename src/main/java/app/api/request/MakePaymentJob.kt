/*
 * Submits a payment of the given amount string for one ride and returns an Esignature response.
 * Like three other jobs here, it extends ClientServiceRequestWorker, whereas the rest extend
 * NoRetryClientServiceWorker.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Esignature
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

/**
 * Submits a payment for a ride to cs
 */

class MakePaymentJob(private val amount: String, private val rideId: Int): ClientServiceRequestWorker<Esignature>() {
    override fun performRequest(): Response<Esignature>? {
        return AppDependencies.getCsService()?.makePayment(rideId, amount, Any())?.execute()
    }
}
