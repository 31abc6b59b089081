/*
 * Background job, run under RCWorker, that fetches the user's profile from the CS service and
 * parses it with the UserProfileResponse adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse
import retrofit2.Response

class UserProfileRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<UserProfileResponse>(context, workerParams) {

    override fun responseAdapter() = moshi.adapter(UserProfileResponse::class.java)

    override fun fetchResponse(): Response<UserProfileResponse>? {
        // Returns null, making no request, when getCsService() gives null.
        return AppDependencies.getCsService()?.getUserProfile()?.execute()
    }

}
