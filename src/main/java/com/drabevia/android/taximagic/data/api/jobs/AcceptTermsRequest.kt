/*
 * Worker that tells the RC service the user accepted the terms. It sends the credentials token,
 * the stored "userPasswordKey" preference and an empty Object as the body.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AcceptTermsRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Void>(context, workerParams) {

    override fun fetchResponse(): Response<Void>? {
        // If getRCService() returns null, the chain stops and null is returned without a request.
        // A null stored preference is sent as an empty string.
        return AppDependencies.getRCService()?.acceptTerms(
                AppDependencies.getCredentials().token,
                AppDependencies.getPreferences().getString("userPasswordKey", "") ?: "",
                Object()
        )?.execute()
    }

    /**
     * The response type is Void, so there is no body to decode.
     */
    override fun responseAdapter(): JsonAdapter<Void>? {
        return null
    }
}
