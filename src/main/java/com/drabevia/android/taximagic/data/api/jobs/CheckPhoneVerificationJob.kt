/*
 * Checks the current user's phone number verification status with one synchronous call to the user
 * verification service. getErrorAdapter supplies a PNVerification adapter, so error bodies are
 * expected in the same shape as successful ones.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.PNVerification
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class CheckPhoneVerificationJob(context: Context, workerParams: WorkerParameters): CSWorker<PNVerification>(context, workerParams) {
    override fun executeCall(): Response<PNVerification> {
        val api = AppDependencies.userVerificationService
        // No input data is read, so every run makes the same request.
        return api.checkPhoneVerification().execute()
    }

    override fun getErrorAdapter(): JsonAdapter<PNVerification> {
        return moshi.adapter(PNVerification::class.java)
    }
}
