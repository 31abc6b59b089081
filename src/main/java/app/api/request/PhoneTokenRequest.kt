/*
 * Sends the solution string to the auth service's phone token endpoint and returns the blocking
 * Retrofit response, or null when no auth service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import network.worker.AuthErrorRequestWorker
import retrofit2.Response

class PhoneTokenRequest(private val solution: String) : AuthErrorRequestWorker<VerificationToken>() {

    override fun performRequest(): Response<VerificationToken>? {
        return AppDependencies.getAuthService()?.getPhoneToken(solution)?.execute()
    }
}
