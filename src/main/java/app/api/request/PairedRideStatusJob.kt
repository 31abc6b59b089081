/*
 * Fetches the status of a paired ride by its pairing id with one blocking client service call,
 * returning null if no service exists.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PairedRide
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PairedRideStatusJob(private val pairingId: Int) : NoRetryClientServiceWorker<PairedRide>() {
    override fun performRequest(): Response<PairedRide>? {
        return AppDependencies.getCsService()?.pairedRideStatus(pairingId)?.execute()
    }
}
