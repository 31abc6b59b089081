/*
 * Performs a silent login through a service call that takes no parameters, and returns the
 * LoginResponse.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class SilentLogin(private val password : String) : NoRetryClientServiceWorker<LoginResponse>() {

    override fun performRequest(): Response<LoginResponse>? {
        // This blocks until the reply arrives, and returns null if no service instance exists.
        return AppDependencies.getCsService()?.silentLogin()?.execute()
    }

}
