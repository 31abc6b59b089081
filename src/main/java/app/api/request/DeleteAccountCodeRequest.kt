/*
 * Asks the client service to issue an account-deletion code for the given user id. It runs the
 * call synchronously and returns a body-less response.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class DeleteAccountCodeRequest(private val userId: String): NoRetryClientServiceWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.requestDeleteAccountCode(userId = userId, tag = Any())
            ?.execute()
    }
}
