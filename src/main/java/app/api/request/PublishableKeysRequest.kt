/*
 * Fetches the publishable keys from the client service with a blocking call. The result is null
 * when no service instance is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PublishableKeys
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PublishableKeysRequest(): NoRetryClientServiceWorker<PublishableKeys>() {

    override fun performRequest(): Response<PublishableKeys>? {
        return AppDependencies.getCsService()?.getPublishableKeys()?.execute()
    }
}
