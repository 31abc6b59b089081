/*
 * Removes the payment method with the given id through the client service and returns a body-less
 * response from a blocking call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class RemovePaymentMethodRequest(private val paymentMethodId: Int): ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.removePaymentMethod(paymentMethodId = paymentMethodId)?.execute()
    }
}
