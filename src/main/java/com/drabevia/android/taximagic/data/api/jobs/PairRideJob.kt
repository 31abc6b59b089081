/*
 * Pairs a ride through the CS service. A PairRideBody is decoded from the JSON under the input key
 * body and sent to pairRide, and the reply is parsed as a PairedRide.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class PairRideJob(context: Context, workerParams: WorkerParameters) : CSWorker<PairedRide>(context, workerParams) {

    override fun fetchResponse(): Response<PairedRide>? {
        return AppDependencies.getCsService()
                ?.pairRide(moshi.adapter(PairRideBody::class.java).fromJson(inputData.getString("body")!!)!!)
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<PairedRide> = moshi.adapter(PairedRide::class.java)

}
