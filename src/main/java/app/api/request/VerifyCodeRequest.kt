/*
 * Submits a verification code for a user; the constructor takes the code first, but verifyCode
 * receives userId first, and retries follow ClientServiceRequestWorker's inherited rule.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class VerifyCodeRequest(private val code: String, private val userId: String) : ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.verifyCode(userId, code)?.execute()
    }
}
