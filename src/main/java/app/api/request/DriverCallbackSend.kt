/*
 * Asks for a driver callback on a ride and returns the server's DriverCallbackResponse.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.DriverCallbackResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class DriverCallbackSend(private val rideId : Int) : NoRetryClientServiceWorker<DriverCallbackResponse>() {

    override fun performRequest(): Response<DriverCallbackResponse>? {
        // execute() runs synchronously, so this must not be called on the Android main thread.
        return AppDependencies.getCsService()?.driverCallback(rideId)?.execute()
    }
}
