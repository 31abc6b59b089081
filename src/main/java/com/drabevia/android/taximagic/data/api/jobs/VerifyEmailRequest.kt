/*
 * Background job that submits an email verification code. The token and the entered code from its
 * input go into a VerifyPhoneBody, which is sent with the account's email to the auth service. The
 * reply is read with the VerificationResponse adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.AuthWorker
import com.drabevia.android.taximagic.data.model.network.VerificationResponse
import com.drabevia.android.taximagic.data.model.network.VerifyPhoneBody
import retrofit2.Response

class VerifyEmailRequest(context: Context, workerParams: WorkerParameters) :
    AuthWorker<VerificationResponse>(context, workerParams) {

    companion object {
        const val EXTRA_TOKEN = "token"
        const val EXTRA_CODE = "code"
    }

    override fun responseAdapter() = moshi.adapter(VerificationResponse::class.java)

    override fun fetchResponse(): Response<VerificationResponse>? {
        val body = VerifyPhoneBody().apply {
            token = inputData.getString(EXTRA_TOKEN)
            solution = inputData.getString(EXTRA_CODE)
        }
        // Throws if the account has no email; token and code are sent as null when absent from
        // input.
        return AppDependencies.getAuthService()?.verifyEmail(AppDependencies.account().email()!!, body)?.execute()
    }

}
