/*
 * A background worker that registers a user: it reads a RegistrationBody from its JSON input data
 * and sends it to the registration service in a blocking call. The reply is read with a
 * RegistrationUser adapter.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.json.RegistrationUser
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RegistrationRequest(context: Context, workerParams: WorkerParameters) :
    CSWorker<RegistrationUser>(context, workerParams) {

    override fun doRequest(): Response<RegistrationUser> {
        // Input data must carry the request as JSON under "body"; a missing key throws at the
        // non-null assertion, and malformed JSON throws from fromJson.
        val body = moshi.adapter(RegistrationBody::class.java)
            .fromJson(inputData.getString("body")!!)

        return AppDependencies.registrationService.registerUser(body).execute()
    }

    override fun responseAdapter(): JsonAdapter<RegistrationUser> =
        moshi.adapter(RegistrationUser::class.java)
}
