/*
 * Worker that fetches the active ride for the "rideId" input from the CS service and decodes the
 * reply with a Moshi ActiveRide adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class ActiveRideRequest(context: Context, workerParams: WorkerParameters) : CSWorker<ActiveRide>(context, workerParams) {

    override fun fetchResponse(): Response<ActiveRide>? {
        // A missing "rideId" input is sent as 0. A null service makes this return null with no
        // call made.
        return AppDependencies.getCsService()?.getActiveRide(
            inputData.getInt("rideId", 0)
        )?.execute()
    }

    override fun responseAdapter(): JsonAdapter<ActiveRide> {
        return moshi.adapter(ActiveRide::class.java)
    }
}
