/*
 * Requests a phone verification challenge for the current user's phone number through the auth
 * service and parses the reply as VerificationChallenge; no work input is read.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.AuthWorker
import com.drabevia.android.taximagic.data.model.network.VerificationChallenge
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RequestPhoneVerificationChallengeRequest(context: Context, workerParams: WorkerParameters) : AuthWorker<VerificationChallenge>(context, workerParams) {

    override val responseAdapter: JsonAdapter<VerificationChallenge>? get() = moshi.adapter(VerificationChallenge::class.java)

    override fun fetchResponse(): Response<VerificationChallenge>? {
        // A plus sign is prepended to the stored number, so 15550100 is sent as +15550100.
        return AppDependencies.getAuthService()?.getChallenge("+" + AppDependencies.user.phoneNumber)?.execute();
    }
}
