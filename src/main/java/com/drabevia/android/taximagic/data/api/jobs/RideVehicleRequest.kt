/*
 * Fetches the vehicle for the ride id in the work input through the cs service, parsing the reply
 * as RideVehicle.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RideVehicleRequest(context: Context, workerParams: WorkerParameters) : CSWorker<RideVehicle>(context, workerParams) {

    override val responseAdapter: JsonAdapter<RideVehicle> get() = moshi.adapter(RideVehicle::class.java);

    override fun fetchResponse(): Response<RideVehicle>? {
        val service = AppDependencies.getCsService();

        // Unlike the jobs that hold rideId in a field, this one reads it on each fetchResponse
        // call; when absent, it is 0.
        val rideId = inputData.getInt("rideId", 0);

        return service?.getRideVehicle(rideId)?.execute();
    }
}
