package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import mf.JsonAdapter
import nn.Response

/**
 * Request for getting zone messages
 */

class ZoneMessageRequest(context: Context, workerParams: WorkerParameters) : CSWorker<ZoneMessages>(context, workerParams) {
    companion object {
        const val EXTRA_MESSAGE_TYPE = "messageType"
    }

    /**
     * Returns null when getCsService() is null. doWork then skips both response branches and
     * returns failure. Exceptions thrown by execute() are caught in doWork.
     */
    @Throws(Exception::class)
    override fun fetchResponse(): Response<ZoneMessages>? = AppDependencies.getCsService()?.getZoneMessages(
            inputData.c(EXTRA_LATITUDE),
            inputData.c(EXTRA_LONGITUDE),
            inputData.f(EXTRA_MESSAGE_TYPE)
    )?.execute()

    override fun responseAdapter(): JsonAdapter<ZoneMessages> = moshi.adapter(ZoneMessages::class.java)
}
