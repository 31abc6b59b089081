/*
 * Requests the current ETA for a position and service type, then posts a CurrentEtaEvent with the
 * ETA or with the error status and message. The coordinates and service type are read from the
 * input data inside executeCall.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.CurrentEta
import p8.CurrentEtaEvent
import retrofit2.Response

class CurbEtaJob(context: Context, workerParams: WorkerParameters): CSJob<CurrentEta, Any?>(context, workerParams) {

    companion object {
        const val EXTRA_LAT: String = "lat"
        const val EXTRA_LON: String = "lon"
        const val EXTRA_SERVICE_TYPE = "service_type"
    }

    override fun executeCall(): Response<CurrentEta>? {
        // Missing coordinates default to 0.0 and are still sent as a position.
        val latitude = inputData.getDouble(EXTRA_LAT, 0.0)
        val longitude = inputData.getDouble(EXTRA_LON, 0.0)
        val serviceType = inputData.getString(EXTRA_SERVICE_TYPE)

        // Only "wav" goes to the WAV endpoint, with its flag fixed to true. Any other value,
        // including a missing type, uses the general endpoint. Putting the literal first means a
        // null serviceType simply compares as false.
        if ("wav" == serviceType) {
            return AppDependencies.currentEtaService.getCurrentWavEta(serviceType, true, latitude, longitude).execute()
        } else {
            return AppDependencies.currentEtaService.getCurrentEta(serviceType, latitude, longitude).execute()
        }
    }

    override fun onSuccess(currentEta: CurrentEta?) {
        bus.post(CurrentEtaEvent(currentEta))
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        bus.post(CurrentEtaEvent(statusCode, errorMessage))
    }
}
