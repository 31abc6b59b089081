/*
 * Fetches the fare details of an existing ride as a CSWorker. The ride is identified by the rideId
 * input and passed to the getEstimatedFare overload that takes a ride id.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RideFareDetails
import com.squareup.moshi.JsonAdapter
import retrofit2.Call
import retrofit2.Response

class GetRideFareRequest(context: Context, workerParameters: WorkerParameters): CSWorker<RideFareDetails>(context, workerParameters) {

    override fun fetchResponse(): Response<RideFareDetails>? {
        // A missing rideId defaults to 0, and 0 is still sent to the service.
        val rideId = inputData.getInt("rideId", 0)
        var c : Call<RideFareDetails>? = AppDependencies.getCsService()?.getEstimatedFare(rideId)
        return c?.execute()
    }

    override val responseAdapter: JsonAdapter<RideFareDetails>
        get() = moshi.adapter(RideFareDetails::class.java)
}
