/*
 * Background job that updates the user's profile. The JSON in its "body" input is parsed into
 * UserAttributes and sent through the CS service, and the reply is read with the
 * UserAttributesJson adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserAttributesJson
import retrofit2.Response

class UpdateUserProfileRequest(context: Context, workerParameters: WorkerParameters) :
    CSWorker<UserAttributesJson>(context, workerParameters) {

    override fun responseAdapter() = moshi.adapter(UserAttributesJson::class.java)

    override fun fetchResponse(): Response<UserAttributesJson>? {
        // No body, or a body Moshi parses to null, returns null without sending a request.
        val body = inputData.getString("body") ?: return null
        return moshi.adapter(UserAttributes::class.java).fromJson(body)?.let {
            AppDependencies.getCsService()?.updateUser(it)?.execute()
        }
    }

}
