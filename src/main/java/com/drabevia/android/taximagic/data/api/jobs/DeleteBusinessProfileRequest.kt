/*
 * Calls deleteManualBusinessProfile on the client service with a user ID and profile ID from input
 * data, as a blocking call. The reply is Void, so no adapter is supplied.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class DeleteBusinessProfileRequest(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {

    override fun fetchResponse(): Response<Void>? {
        // Both IDs are passed as read, null when absent; a null service gives a null result with
        // no request.
        return AppDependencies.getCsService()?.deleteManualBusinessProfile(inputData.getString(EXTRA_USER_ID), inputData.getString(EXTRA_PROFILE_ID))?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Void>? {
        return null
    }

    companion object {
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_PROFILE_ID = "profile_id"
    }
}
