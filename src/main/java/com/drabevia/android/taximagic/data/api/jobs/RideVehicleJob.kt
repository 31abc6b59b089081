/*
 * Fetches the vehicle for a ride by ride id alone, with no user credentials, and posts a
 * RideVehicleEvent holding the result, which may be null. Failures are dropped without any event,
 * so subscribers must not wait for one.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RideVehicle
import events.RideVehicleEvent
import retrofit2.Response

class RideVehicleJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    override fun request(): Response<RideVehicle> {
        return AppDependencies.rideVehicleService.getRideVehicle(inputData.getInt("rideId", 0)).execute()
    }

    override fun onSuccess(response: Any?) {
        eventBus.post(RideVehicleEvent((response as RideVehicle?)))
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) { // no-op
    }
}
