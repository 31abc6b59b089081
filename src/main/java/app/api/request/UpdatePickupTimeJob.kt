/*
 * Changes a ride's pickup time by sending the given body for that ride id, and returns the
 * resulting ActiveRide as a nullable response inferred from the safe-call chain.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import network.worker.NoRetryClientServiceWorker

class UpdatePickupTimeJob(private val rideId: Int, private val body: UpdatePickupTimeBody) : NoRetryClientServiceWorker<ActiveRide>() {
    override fun performRequest() = AppDependencies.getCsService()?.updatePickupTime(rideId, body)?.execute()
}
