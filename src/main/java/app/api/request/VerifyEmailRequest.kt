/*
 * Confirms an email verification code through the auth service, choosing between the regular
 * endpoint and the business profile endpoint by the forBusinessProfile flag.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationResponse
import com.drabevia.android.taximagic.data.model.network.VerifyPhoneBody
import network.worker.AuthErrorRequestWorker
import retrofit2.Response

class VerifyEmailRequest(private val code: String, private val token: String?, private val forBusinessProfile : Boolean) : AuthErrorRequestWorker<VerificationResponse>() {

    override fun performRequest(): Response<VerificationResponse>? {

        // The same body, holding the possibly null token and the code, is sent on either path.
        val verifyPhoneBody = VerifyPhoneBody(token, code)
        var response : Response<VerificationResponse>?
        if (forBusinessProfile) {
            // The business path also sends the email stored in the business profile repository; if
            // that email is null, the !! throws before any request is made.
            response = AppDependencies.getAuthService()?.verifyEmailForBusinessProfile(
                AppDependencies.businessProfileRepository.email!!,
                verifyPhoneBody)?.execute()
        }else {
            response = AppDependencies.getAuthService()?.verifyEmail(verifyPhoneBody)?.execute()
        }

        return response
    }
}
