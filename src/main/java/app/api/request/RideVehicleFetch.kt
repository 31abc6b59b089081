/*
 * Fetches the RideVehicle record for one ride by its id.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RideVehicleFetch(private val rideId : Int) : NoRetryClientServiceWorker<RideVehicle>() {

    override fun performRequest(): Response<RideVehicle>? {
        // A null service yields null instead of a Response, and a network failure makes execute()
        // throw an IOException.
        return AppDependencies.getCsService()?.getRideVehicle(rideId)?.execute()
    }
}
