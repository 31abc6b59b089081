/*
 * Sends updated user attributes to the client service in one blocking call and returns the
 * server's UserAttributesJson, or null when no service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserAttributesJson
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Performs a user attribute update
 */
class UpdateUserJob(private val attributes: UserAttributes): NoRetryClientServiceWorker<UserAttributesJson>() {
    override fun performRequest(): Response<UserAttributesJson>? {
        return AppDependencies.getCsService()?.updateUser(attributes)?.execute()
    }
}
