/*
 * Registers a user through the cs service. The work input holds the registration body as a JSON
 * string, which is parsed into RegistrationBody with Moshi and posted. The reply is read back with
 * the RegistrationUser adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.network.RegistrationUser
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RegistrationRequest(context: Context, workerParams: WorkerParameters) : CSWorker<RegistrationUser>(context, workerParams) {

    override val responseAdapter: JsonAdapter<RegistrationUser> get() = moshi.adapter(RegistrationUser::class.java)

    override fun fetchResponse(): Response<RegistrationUser>? {

        val registrationAdapter = moshi.adapter(RegistrationBody::class.java);

        // A missing body key makes the !! throw before any parsing starts.
        val bodyAsJson = inputData.getString("body")!!;

        // Malformed JSON throws here. A body of literally "null" yields null, which throws before
        // registerUser.
        val r = registrationAdapter.fromJson(bodyAsJson);

        return AppDependencies.getCsService()?.registerUser(r!!)?.execute()
    }

}
