/*
 * Deletes a user account through the client service using the user ID from input data; the Void
 * response has no body to parse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class DeleteAccountRequest(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {

    override fun fetchResponse(): Response<Void>? {
        // A missing user ID throws here, before the service is looked up.
        val userId = inputData.getString(EXTRA_USER_ID)!!
        return AppDependencies.getCsService()?.deleteAccount(userId)?.execute()
    }

    /**
     * No adapter is supplied for a Void response.
     */
    override fun responseAdapter(): JsonAdapter<Void>? {
        return null
    }

    companion object {
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_CODE = "code"
    }
}
