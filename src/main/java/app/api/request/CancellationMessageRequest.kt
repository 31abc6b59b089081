/*
 * Asks the client service for the cancellation message of a ride and passes along the initial ETA
 * in minutes.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class CancellationMessageRequest(
    private val rideId: Int,
    private val initialEtaTimeMins: Int
): ClientServiceRequestWorker<CancellationMessageResponse>() {

    override fun performRequest(): Response<CancellationMessageResponse>? {
        // supportsConfirmation is always sent as true, so callers cannot turn it off through this
        // class.
        return AppDependencies.getCsService()?.getCancellationMessage(
            rideId = rideId,
            supportsConfirmation = true,
            mins = initialEtaTimeMins
        )?.execute()
    }
}
