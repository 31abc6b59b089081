/*
 * Logs a user in through the RC service. The LoginBody arrives as a JSON string under the input
 * key body, is decoded with Moshi and sent to loginUser, and the reply is parsed as a UserWrapper.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.LoginBody
import com.drabevia.android.taximagic.data.model.network.UserWrapper
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class LoginRequest(context: Context, workerParams: WorkerParameters) : RCWorker<UserWrapper>(context, workerParams) {

    override fun fetchResponse(): Response<UserWrapper>? {
        val bodyJson = inputData.getString("body")

        // Returns null, with no network call, when the body key is missing or decodes to null, as
        // the JSON literal null does. Malformed JSON throws from Moshi instead.
        return when (bodyJson) {
            null -> null
            else -> {
                val body = moshi.adapter(LoginBody::class.java)
                        .fromJson(bodyJson)

                when (body) {
                    null -> null
                    else -> AppDependencies.getRcService()
                            ?.loginUser(body)
                            ?.execute()
                }
            }
        }
    }

    override fun responseAdapter(): JsonAdapter<UserWrapper> = moshi.adapter(UserWrapper::class.java)

}
