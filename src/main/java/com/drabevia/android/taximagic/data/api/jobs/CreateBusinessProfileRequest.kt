/*
 * Creates a business profile for a user by parsing a UserBusinessProfileBody from the "body"
 * input. It posts the body, with the user ID from input data, to the client service and parses the
 * reply as BusinessProfile.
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

class CreateBusinessProfileRequest(context: Context, workerParams: WorkerParameters) : CSWorker<BusinessProfile>(context, workerParams) {

    override fun fetchResponse(): Response<BusinessProfile>? {
        // A missing body, a JSON null or a null service each end in a null result rather than an
        // exception. The user ID is passed as read and may be null.
        return inputData.getString("body")?.let {
            moshi.adapter(UserBusinessProfileBody::class.java).fromJson(it)?.let { profileBody ->
                AppDependencies.getCsService()?.createBusinessProfile(inputData.getString(EXTRA_USER_ID), profileBody)?.execute()
            }
        }
    }

    override fun responseAdapter(): JsonAdapter<BusinessProfile> {
        return moshi.adapter(BusinessProfile::class.java)
    }

    companion object {
        const val EXTRA_USER_ID = "user_id"
    }
}
