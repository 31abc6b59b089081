/*
 * Fetches the user profile from the client service with a blocking call. The result is null when
 * no service instance is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserProfileRequest (): NoRetryClientServiceWorker<UserProfileResponse>() {

    override fun performRequest(): Response<UserProfileResponse>? =
        AppDependencies.getCsService()?.getUserProfile()?.execute()
}
