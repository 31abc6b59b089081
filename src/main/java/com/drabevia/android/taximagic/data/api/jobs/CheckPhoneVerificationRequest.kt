/*
 * Runs a blocking client-service call that checks the user's phone verification and parses the
 * reply as PNVerification; the request takes no input data.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PNVerification
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class CheckPhoneVerificationRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PNVerification>(context, workerParams) {

    override fun fetchResponse(): Response<PNVerification>? {
        // Yields null instead of a response when getCsService returns null.
        return AppDependencies.getCsService()?.checkPhoneVerification()?.execute()
    }

    override fun responseAdapter(): JsonAdapter<PNVerification> {
        return moshi.adapter(PNVerification::class.java)
    }
}
