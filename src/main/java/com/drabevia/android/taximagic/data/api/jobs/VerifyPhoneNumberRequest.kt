/*
 * Background job that submits a phone verification code. The token and entered code from its input
 * form a VerifyPhoneBody, which is sent to the auth service with the stored phone number. The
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

class VerifyPhoneNumberRequest(context: Context, workerParams: WorkerParameters) :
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
        // A "+" is prepended to the stored digits, so 15551234567 is sent as +15551234567; a
        // missing token or code goes as null.
        return AppDependencies.getAuthService()?.verifyPhone("+" + AppDependencies.hs.phoneNumber(), true, body)?.execute()
    }

}
