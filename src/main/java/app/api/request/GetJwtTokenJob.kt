/*
 * Fetches a JWT from the client service with a blocking call, yielding null instead of a response
 * when AppDependencies has no service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.JWTToken
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Fetch JWTToken
 *
 */
class GetJwtTokenJob(): NoRetryClientServiceWorker<JWTToken>() {
    override fun performRequest(): Response<JWTToken>? {
        return AppDependencies.getCsService()?.getJWTToken()?.execute()
    }
}
