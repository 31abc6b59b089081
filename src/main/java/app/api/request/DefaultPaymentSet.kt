/*
 * Marks one payment method as the default, optionally for a given profile type.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class DefaultPaymentSet(private val paymentMethodId : Int,
                        private val profileType : String?) : NoRetryClientServiceWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        // profileType may be null and is wrapped unchanged in SetDefaultPaymentBody; the payment
        // method id is passed separately from that body.
        return AppDependencies.getCsService()?.setPaymentMethodDefault(paymentMethodId, SetDefaultPaymentBody(profileType))?.execute()
    }
}
