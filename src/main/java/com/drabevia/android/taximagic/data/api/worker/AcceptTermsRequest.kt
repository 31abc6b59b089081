/*
 * A background worker that asks the accept-terms service to record acceptance, sending the session
 * token, a stored password and an empty placeholder body, and runs the call synchronously;
 * responseAdapter returns null, so no body parser is supplied.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AcceptTermsRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<Void?>(context, workerParams) {

    override fun doRequest(): Response<Void?> {
        val token: String = AppDependencies.userSession.token()
        // A missing key or a null stored value both become an empty string, so the service always
        // receives a non-null password.
        val password =
            AppDependencies.preferences.getString("userPasswordKey", "") ?: ""

        return AppDependencies.acceptTermsService.acceptTerms(token, password, Any())
            .execute()
    }

    override fun responseAdapter(): JsonAdapter<Void?>? {
        return null
    }
}
