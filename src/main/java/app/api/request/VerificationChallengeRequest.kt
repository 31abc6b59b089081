/*
 * Reads the auth service's challenge call and executes it synchronously to obtain a
 * VerificationChallenge, returning null when no auth service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationChallenge
import network.worker.AuthErrorRequestWorker
import retrofit2.Response

class VerificationChallengeRequest : AuthErrorRequestWorker<VerificationChallenge>() {

    override fun performRequest(): Response<VerificationChallenge>? {
        return AppDependencies.getAuthService()?.challenge?.execute()
    }
}
