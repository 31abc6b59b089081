/*
 * Fetches zone messages for a location as a work request. BaseWorker returns the parsed body as
 * JSON output and decodes failures as ClientServiceErrors.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

/**
 * Request for getting zone messages
 */

class ZoneMessageRequest(context: Context, workerParams: WorkerParameters) : CSWorker<ZoneMessages>(context, workerParams) {
    companion object {
        const val EXTRA_MESSAGE_TYPE = "messageType"
    }

    /**
     * Missing coordinates default to 0.0 and a missing type is passed as null. A null service
     * gives a null response, which doWork reports as failure.
     */
    @Throws(Exception::class)
    override fun fetchResponse(): Response<ZoneMessages>? = AppDependencies.getCsService()?.getZoneMessages(
            inputData.getDouble(EXTRA_LATITUDE, 0.0),
            inputData.getDouble(EXTRA_LONGITUDE, 0.0),
            inputData.getString(EXTRA_MESSAGE_TYPE)
    )?.execute()

    override fun responseAdapter(): JsonAdapter<ZoneMessages> = moshi.adapter(ZoneMessages::class.java)
}
