/*
 * Adds a payment method from a token through the client service, returns the created
 * CSPaymentMethod, and layers extra handling onto the inherited retry rule.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import api.ApiErrorException
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class AddPaymentMethodRequest(private val paymentToken: PaymentToken
): ClientServiceRequestWorker<CSPaymentMethod>() {

    private val TAG: String = "AddPaymentMethodRequest"

    override fun performRequest(): Response<CSPaymentMethod>? {
        return AppDependencies.getCsService()?.addPaymentMethod(token = paymentToken)?.execute()
    }

    /**
     * The returned value always equals the base decision. The override only adds work when the
     * base declines and statusCode is positive: it then casts the exception to ApiErrorException,
     * which throws ClassCastException for any other type, and calls resetStatusCode.
     */
    override fun shouldRetryOnException(throwable: Exception): Boolean {
        val shouldRetry = super.shouldRetryOnException(throwable)

        // A Status Code was retrieved from the API
        return if (!shouldRetry && statusCode > 0) {
            throwable as ApiErrorException

            resetStatusCode()

            false
        } else {
            shouldRetry
        }
    }
}
