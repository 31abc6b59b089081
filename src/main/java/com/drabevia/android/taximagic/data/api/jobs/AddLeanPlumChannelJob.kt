/*
 * Worker that registers a channel with the Leanplum service. It builds a LeanplumChannel from the
 * channel id and name inputs, runs addChannel synchronously and decodes the reply as
 * LeanplumChannelResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.LeanplumChannel
import com.drabevia.android.taximagic.data.model.network.LeanplumChannelResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AddLeanPlumChannelJob(context: Context, workerParams: WorkerParameters): RCWorker<LeanplumChannelResponse>(context, workerParams) {

    /**
     * Unlike the RC and CS jobs, the service getter is not null-checked here, so this returns a
     * non-null Response. Either input may be null when its key is absent from input data.
     */
    override fun fetchResponse(): Response<LeanplumChannelResponse> {
        val channel = LeanplumChannel(
                inputData.getString(EXTRA_CHANNEL_ID),
                inputData.getString(EXTRA_CHANNEL_NAME)
        )
        return AppDependencies.getLeanplumService().addChannel(channel).execute()
    }

    override fun responseAdapter(): JsonAdapter<LeanplumChannelResponse> {
        return moshi.adapter(LeanplumChannelResponse::class.java)
    }

    /**
     * Keys under which callers put the channel id and name into the worker's input data.
     */
    companion object {
        const val EXTRA_CHANNEL_ID = "channelId"
        const val EXTRA_CHANNEL_NAME = "channelName"
    }
}
