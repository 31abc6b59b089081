/*
 * Fetches PubNub authorization from the CS service as a CSWorker. fetchResponse runs
 * getPubnubAuthorization synchronously with no input data, and responseAdapter supplies the
 * PubnubAuthorization adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PubnubAuthorization
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetPubnubAuthorizationRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PubnubAuthorization>(context, workerParams) {
    override val responseAdapter: JsonAdapter<PubnubAuthorization>
        get() = moshi.adapter(PubnubAuthorization::class.java)

    override fun fetchResponse(): Response<PubnubAuthorization>? {
        // Both the service and its call may be null; a null service makes fetchResponse return
        // null without making any request.
        val call = AppDependencies.getCsService()?.getPubnubAuthorization()
        return call?.execute()
    }
}
