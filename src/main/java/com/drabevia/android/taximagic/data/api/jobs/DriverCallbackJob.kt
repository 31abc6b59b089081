/*
 * Asks the driver service to call back about a ride, sending the stored username, the password
 * kept in preferences and the ride id. It posts a DriverCallbackEvent with the response, or with
 * the error status and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.DriverCallbackResponse
import p8.DriverCallbackEvent
import retrofit2.Response

class DriverCallbackJob(context: Context, workerParams: WorkerParameters): RCJob<DriverCallbackResponse, Any?>(context, workerParams) {

    override fun executeCall(): Response<DriverCallbackResponse>? {
        // Credentials are read on each run rather than cached. An absent "userPasswordKey" falls
        // back to the given default, and a missing rideId sends 0.
        return AppDependencies.driverService().driverCallback(
            AppDependencies.credentials().username(),
            AppDependencies.preferences().getString("userPasswordKey", ""),
            inputData.getInt("rideId", 0)
        ).execute()
    }

    override fun onSuccess(driverCallbackResponse: DriverCallbackResponse?) {
        // The response may be null here; it is posted unchanged.
        bus.post(DriverCallbackEvent(driverCallbackResponse))
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        bus.post(DriverCallbackEvent(statusCode, errorMessage))
    }
}
