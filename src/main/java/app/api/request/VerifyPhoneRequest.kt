/*
 * Confirms a phone verification code through the auth service, sending the possibly null token and
 * the code in a VerifyPhoneBody.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationResponse
import com.drabevia.android.taximagic.data.model.network.VerifyPhoneBody
import network.worker.AuthErrorRequestWorker
import retrofit2.Response

class VerifyPhoneRequest(private val code: String, private val token: String?) : AuthErrorRequestWorker<VerificationResponse>() {

    override fun performRequest(): Response<VerificationResponse>? {
        // The first argument is always the literal true.
        return AppDependencies.getAuthService()?.verifyPhone(true, VerifyPhoneBody(token, code))?.execute()
    }
}
