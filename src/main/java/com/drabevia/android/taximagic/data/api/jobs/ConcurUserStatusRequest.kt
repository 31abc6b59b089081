/*
 * Fetches the current user's ConcurUserStatus through the RC service with a blocking call, sending
 * the username and the value stored under userPasswordKey in shared preferences.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.ConcurUserStatus
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class ConcurUserStatusRequest(context: Context, workerParams: WorkerParameters) : RCWorker<ConcurUserStatus>(context, workerParams) {

    override fun fetchResponse(): Response<ConcurUserStatus>? {
        // Because getString is given a non-null default, a missing preference does not trip the !!
        // and the call is still made.
        return AppDependencies.rcService()?.concurUserStatus(AppDependencies.user().username(), AppDependencies.sharedPreferences().getString("userPasswordKey", "")!!)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<ConcurUserStatus> {
        return moshi.adapter(ConcurUserStatus::class.java)
    }
}
