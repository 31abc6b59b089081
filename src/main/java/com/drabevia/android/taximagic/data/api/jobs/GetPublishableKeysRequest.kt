/*
 * Fetches publishable keys from the CS service as a CSWorker, with no input data. fetchResponse
 * runs the call synchronously and responseAdapter supplies the PublishableKeys adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PublishableKeys
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetPublishableKeysRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PublishableKeys>(context, workerParams) {
    override fun fetchResponse(): Response<PublishableKeys>? {
        // call is null when getCsService returns null, and fetchResponse then returns null without
        // making a request.
        val call = AppDependencies.getCsService()?.getPublishableKeys()
        return  call?.execute()
    }

    override val responseAdapter: JsonAdapter<PublishableKeys>
        get() = moshi.adapter(PublishableKeys::class.java)

}
