/*
 * Asks the client service to stop treating one payment method as the default, sending the profile
 * type in a SetDefaultPaymentBody; the response has no body, hence Void.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Submits a request to unset the default payment method
 */

class UnsetDefaultPaymentJob(private val paymentMethodId: Int, private val profileType: String?): NoRetryClientServiceWorker<Void>() {


    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.unsetDefaultPayment(paymentMethodId, SetDefaultPaymentBody(profileType))?.execute()
    }
}
