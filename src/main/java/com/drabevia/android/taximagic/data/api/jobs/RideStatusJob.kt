/*
 * Fetches the status of the ride named in the work input through the cs service, parsing the reply
 * as RideStatus.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RideStatusJob(context: Context, workerParams: WorkerParameters) : CSWorker<RideStatus>(context, workerParams) {

    /**
     * This is read once, when the worker is constructed; an absent key yields 0.
     */
    private val rideId = inputData.getInt("rideId", 0);

    override val responseAdapter: JsonAdapter<RideStatus> get() = moshi.adapter(RideStatus::class.java);

    override fun fetchResponse(): Response<RideStatus>? {
        val service = AppDependencies.getCsService()

        // The nullable cast lets a null from either safe call pass through, and it types the
        // executed result as Response<RideStatus>.
        return service?.getRideStatus(rideId)?.execute() as Response<RideStatus>?
    }
}
