/*
 * Requests an email verification token for the current account's email through the auth service,
 * parsing the reply as VerificationToken; no work input is read.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.AuthWorker
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RequestEmailVerificationCodeRequest(context: Context, workerParams: WorkerParameters) : AuthWorker<VerificationToken>(context, workerParams) {

    override val responseAdapter: JsonAdapter<VerificationToken>? get() = moshi.adapter(VerificationToken::class.java)

    override fun fetchResponse(): Response<VerificationToken>? {
        // The !! throws if the account has no email, before any request; a null auth service makes
        // the result null.
        return AppDependencies.getAuthService()?.getEmailToken(AppDependencies.account.email!!)?.execute();
    }
}
