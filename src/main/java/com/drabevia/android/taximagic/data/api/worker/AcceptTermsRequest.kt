package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppContainer
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AcceptTermsRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<Void?>(context, workerParams) {

    override fun doRequest(): Response<Void?> {
        val token: String = AppContainer.userSession.token()
        // A missing preference becomes an empty string, so acceptTerms always receives a non-null
        // password.
        val password =
            AppContainer.preferences.getString("userPasswordKey", "") ?: ""

        return AppContainer.acceptTermsService.acceptTerms(token, password, Any())
            .execute()
    }

    /**
     * The call returns a Void body, so no adapter is given and there is nothing to parse.
     */
    override fun responseAdapter(): JsonAdapter<Void?>? {
        return null
    }
}
