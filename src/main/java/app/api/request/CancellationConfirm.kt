/*
 * Sends a ride cancellation confirmation and returns the server's CancellationMessageResponse; all
 * five constructor values are passed straight through unchanged.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class CancellationConfirm(private val rideId : Int,
                          private val supportsConfirmation : Boolean,
                          private val factor: String?,
                          private val confirmation: Boolean,
                          private val initialEtaTimeMins: Int) : ClientServiceRequestWorker<CancellationMessageResponse>() {

    override fun performRequest(): Response<CancellationMessageResponse>? {
        // factor may be null and is forwarded as is; keep the argument order in step with
        // confirmCancellation, since supportsConfirmation and confirmation are both Booleans and a
        // swap would still compile.
        return AppDependencies.getCsService()?.confirmCancellation(rideId, supportsConfirmation, factor, confirmation, initialEtaTimeMins)?.execute()
    }
}
