/*
 * Fetches the status of a paired ride from the CS service by pairing id and parses the reply as a
 * PairedRide, the same type PairRideJob returns.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class PairRideStatusRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PairedRide>(context, workerParams) {

    companion object {
        const val EXTRA_PAIRING_ID = "pairingId"
    }

    override fun fetchResponse(): Response<PairedRide>? {
        return AppDependencies.getCsService()
                ?.pairedRideStatus(inputData.getInt(EXTRA_PAIRING_ID, 0))
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<PairedRide> = moshi.adapter(PairedRide::class.java)
}
