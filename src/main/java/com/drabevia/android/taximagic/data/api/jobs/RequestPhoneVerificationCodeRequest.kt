/*
 * Exchanges a phone challenge solution for a verification token. The solution from the work input
 * is sent with the user's phone number to the auth service, and the reply is parsed as
 * VerificationToken.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.AuthWorker
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RequestPhoneVerificationCodeRequest(context: Context, workerParams: WorkerParameters) : AuthWorker<VerificationToken>(context, workerParams) {

    override val responseAdapter: JsonAdapter<VerificationToken>? get() = moshi.adapter(VerificationToken::class.java)

    override fun fetchResponse(): Response<VerificationToken>? {
        // A missing solution key throws here. The number below gets the same + prefix as in the
        // challenge request, so 15550100 becomes +15550100.
        val solution = inputData.getString(EXTRA_SOLUTION)!!;

        return AppDependencies.getAuthService()?.getPhoneToken("+" + AppDependencies.user.phoneNumber, solution)?.execute()
    }

    companion object {
        const val EXTRA_SOLUTION = "solution";
    }
}
