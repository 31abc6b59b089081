/*
 * Asks the client service to send the receipt for a ride; the response carries no body type
 * (Void), and a bare Any() is passed alongside the id.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class SendReceiptRequest(private val rideId: Int) : NoRetryClientServiceWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.sendReceipt(rideId, Any())?.execute()
    }

}
