/*
 * Requests a password reset for the given login through the client service; a new bare Any()
 * object is passed as the second argument, and the call blocks until the response arrives.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ResetPasswordRequest(private val login: String) : NoRetryClientServiceWorker<PasswordResetResponse>() {

    override fun performRequest(): Response<PasswordResetResponse>? {
        return AppDependencies.getCsService()?.resetPassword(login, Any())?.execute()
    }

}
