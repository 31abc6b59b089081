/*
 * Loads the list of payment methods from the client service, executing the call synchronously on
 * the caller's thread.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PaymentMethodsRequest(): NoRetryClientServiceWorker<List<CSPaymentMethod>>() {

    override fun performRequest(): Response<List<CSPaymentMethod>>? {
        return AppDependencies.getCsService()?.getPaymentMethods()?.execute()
    }
}
