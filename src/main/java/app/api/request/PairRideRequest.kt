/*
 * Pairs a ride by posting the given PairRideBody to the client service and synchronously returns
 * the paired-ride response, or null when the client service is unavailable.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PairedRide
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class PairRideRequest(private val pairRideBody: PairRideBody) : ClientServiceRequestWorker<PairedRide>() {

    override fun performRequest(): Response<PairedRide>? {
        return AppDependencies.getCsService()?.pairRide(pairRideBody)?.execute()
    }
}
