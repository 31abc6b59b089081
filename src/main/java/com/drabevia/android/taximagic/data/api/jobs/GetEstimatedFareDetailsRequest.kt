/*
 * Background job that fetches fare breakdowns for one fare estimate through getCsService() and
 * decodes them as a list of EstimatedFareDetails. The estimate id comes from input key
 * EXTRA_FARE_ESTIMATE_ID.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.EstimatedFareDetails
import com.squareup.moshi.Types

class GetEstimatedFareDetailsRequest(context: Context, workerParams: WorkerParameters) : CSWorker<List<EstimatedFareDetails>>(context, workerParams) {

    /**
     * A missing id is read as 0 and still sent. A null service returns null without making a call.
     */
    override fun fetchResponse() = AppDependencies.getCsService()?.getEstimatedFareDetails(inputData.getLong(EXTRA_FARE_ESTIMATE_ID, 0))?.execute()
    override fun responseAdapter() =
            moshi.adapter<List<EstimatedFareDetails>>(Types.newParameterizedType(List::class.java, EstimatedFareDetails::class.java))

    companion object {
        const val EXTRA_FARE_ESTIMATE_ID = "fareEstimateId"
    }
}
