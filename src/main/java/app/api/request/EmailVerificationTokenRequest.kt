/*
 * Fetches an email verification token from the auth service. A constructor flag chooses between
 * the business-profile variant and the plain emailToken call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import network.worker.AuthErrorRequestWorker
import retrofit2.Response

class EmailVerificationTokenRequest(
    private val forBusinessProfile: Boolean
): AuthErrorRequestWorker<VerificationToken>() {

    override fun performRequest(): Response<VerificationToken>? {
        return if (forBusinessProfile) {
            // The business path reads the email from businessProfileRepository with !!, so a null
            // email throws NullPointerException before any request is made.
            AppDependencies.getAuthService()
                ?.getEmailTokenForBusinessProfile(AppDependencies.businessProfileRepository.email!!)?.execute()
        } else {
            AppDependencies.getAuthService()?.emailToken?.execute()
        }
    }
}
