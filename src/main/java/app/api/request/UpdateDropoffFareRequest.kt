/*
 * Asks the client service to recalculate a ride's fare for a new drop-off point and returns the
 * UpdatedFare response.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.UpdatedFare
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UpdateDropoffFareRequest(
    private val rideId: Int,
    private val dropoffLocation: CurbLocation
) : NoRetryClientServiceWorker<UpdatedFare>() {

    /**
     * The CurbLocation is flattened into separate arguments in a fixed order: street line, city,
     * state, postal code, then latitude and longitude; this order must match the calculateNewFare
     * parameters.
     */
    override fun performRequest(): Response<UpdatedFare>? {
        return AppDependencies.getCsService()?.calculateNewFare(
            rideId,
            dropoffLocation.line1,
            dropoffLocation.city,
            dropoffLocation.state,
            dropoffLocation.postalCode,
            dropoffLocation.latitude,
            dropoffLocation.longitude)?.execute()
    }
}
