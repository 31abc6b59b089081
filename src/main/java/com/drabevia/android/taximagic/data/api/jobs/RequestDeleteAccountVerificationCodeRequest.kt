/*
 * Asks the cs service to send an account-deletion verification code for the user id in the work
 * input, executing the call synchronously. Unlike the other Void jobs here, responseAdapter
 * returns a Moshi adapter for Void rather than null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RequestDeleteAccountVerificationCodeRequest(context: Context, workerParams: WorkerParameters): CSWorker<Void>(context, workerParams) {

    override val responseAdapter: JsonAdapter<Void>? get() = moshi.adapter(Void::class.java)

    override fun fetchResponse(): Response<Void>? {
        // A missing user_id key throws here, before the service is looked up.
        val userId = inputData.getString(EXTRA_USER_ID)!!;

        val service = AppDependencies.getCsService();

        return service?.requestDeleteAccountCode(userId, Any())?.execute()
    }

    companion object {
        const val EXTRA_USER_ID = "user_id";
    }
}
