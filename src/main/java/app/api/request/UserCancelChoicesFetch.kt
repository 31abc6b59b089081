/*
 * Fetches the cancel choices offered to the user, with no parameters.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserCancelChoicesFetch : NoRetryClientServiceWorker<UserCancelChoices>() {

    override fun performRequest(): Response<UserCancelChoices>? {
        // Returns null when no service instance exists; otherwise execute() blocks until the reply
        // arrives.
        return AppDependencies.getCsService()?.getUserCancelChoices()?.execute()
    }
}
