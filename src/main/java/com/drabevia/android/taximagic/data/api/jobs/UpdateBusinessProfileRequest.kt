/*
 * Background work that updates a user's business profile through the client service and decodes
 * the returned profile as JSON. The body JSON, user id and profile id come from the work input,
 * and the body is parsed into a request object before the call.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class UpdateBusinessProfileRequest(context: Context, workerParams: WorkerParameters) : CSWorker<BusinessProfile>(context, workerParams) {
    companion object {
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_PROFILE_ID = "profile_id"
    }

    override fun fetchResponse(): Response<BusinessProfile>? {
        // A missing body input ends with a null response and no request. The same happens below
        // when the JSON parses to null.
        val body = inputData.getString("body") ?: return null
        val userId = inputData.getString(EXTRA_USER_ID)
        val profileId = inputData.getInt(EXTRA_PROFILE_ID, 0)

        moshi.adapter(UserBusinessProfileBody::class.java).fromJson(body)?.let {
            return AppDependencies.getCsService()?.updateBusinessProfile(userId, profileId, it)?.execute()
        }

        return null
    }

    override fun responseAdapter(): JsonAdapter<BusinessProfile> = moshi.adapter(BusinessProfile::class.java)

}
