/*
 * Switches the payment method of a ride in progress by sending the method id and optional PayPal
 * device data, wrapped in a SwitchPaymentBody. It returns the updated ActiveRide response, or null
 * when there is no client service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.SwitchPaymentBody
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class SwitchRidePaymentRequest(private val rideId: Int,
                               private val paymentMethodId: Int,
                               private val payPalDeviceData: String?) : ClientServiceRequestWorker<ActiveRide>() {

    override fun performRequest(): Response<ActiveRide>? {
        return AppDependencies.getCsService()?.switchPaymentInRide(rideId,
                SwitchPaymentBody(paymentMethodId, payPalDeviceData))?.execute()
    }
}
