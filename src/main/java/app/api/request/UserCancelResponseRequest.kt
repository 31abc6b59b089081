/*
 * Sends a choice id and comment for a ride to the client service's userCancelResponse call and
 * returns a body-less response.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserCancelResponseRequest(
    private val rideId: Int,
    private val choiceId: String?,
    private val comment: String?
): NoRetryClientServiceWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        // choiceId and comment may be null and are forwarded exactly as received.
        return AppDependencies.getCsService()?.userCancelResponse(
            rideId = rideId,
            choiceID = choiceId,
            comment = comment,
            tag = Any()
        )?.execute()
    }
}
