/*
 * Fetches a share link for a ride's live status as a CSWorker. It reads rideId from inputData and
 * runs getShareRideStatusUrl synchronously, while responseAdapter supplies the RideStatusShareLink
 * adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RideStatusShareLink
import com.squareup.moshi.JsonAdapter
import retrofit2.Call
import retrofit2.Response

/**
 * Get link to share your live ride stats
 */

class GetRideStatusShareUrlRequest(context: Context, workerParams: WorkerParameters) : CSWorker<RideStatusShareLink>(context, workerParams) {

    override val responseAdapter: JsonAdapter<RideStatusShareLink>
        get() = moshi.adapter(RideStatusShareLink::class.java)

    override fun fetchResponse(): Response<RideStatusShareLink>? {
        val rideId = inputData.getInt("rideId", 0)
        // The service takes the id as text, so a rideId of 42 is sent as "42" and a missing one as
        // "0".
        var c: Call<RideStatusShareLink>? = AppDependencies.getCsService()?.getShareRideStatusUrl(rideId.toString())
        return c?.execute()
    }
}
