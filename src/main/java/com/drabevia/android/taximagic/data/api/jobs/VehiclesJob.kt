/*
 * Fetches vehicles inside a map box around a center point and posts a VehiclesResult with either
 * the list or the failure code and message. executeRequest replaces any box corner coordinate
 * given as zero with the center offset by 0.02 degrees. It then calls getWavTaxis when the service
 * type is "wav" and getTaxis otherwise.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Vehicle
import com.drabevia.android.taximagic.common.util.CommonUtils
import events.VehiclesResult
import retrofit2.Response

class VehiclesJob(context: Context, params: WorkerParameters) : CSJob(context, params) {

    /**
     * These are the input data keys the caller sets; a missing double reads as 0.0 and so triggers
     * the fallbacks below.
     */
    companion object {

        const val EXTRA_NE_LAT = "neLat"
        const val EXTRA_NE_LON = "neLon"
        const val EXTRA_SW_LAT = "swLat"
        const val EXTRA_SW_LON = "swLon"
        const val EXTRA_CENTER_LAT = "centerLat"
        const val EXTRA_CENTER_LON = "centerLon"
        const val EXTRA_SERVICE_TYPE = "serviceType"
    }

    override fun onSuccess(respBody: List<Vehicle>?) {
        eventBus().post(VehiclesResult(respBody))
    }

    override fun onFailure(resultCode: Int, message: String?) {
        eventBus().post(VehiclesResult(resultCode, message))
    }

    override fun executeRequest(): Response<List<Vehicle>> {
        val nlLat = inputData().getDouble(EXTRA_NE_LAT, 0.0)
        var neLat = nlLat
        val nlLon = inputData().getDouble(EXTRA_NE_LON, 0.0)
        var neLon = nlLon
        val clLat = inputData().getDouble(EXTRA_CENTER_LAT, 0.0)
        val centerLat = clLat
        val clLon = inputData().getDouble(EXTRA_CENTER_LON, 0.0)
        val centerLon = clLon
        var swLat = inputData().getDouble(EXTRA_SW_LAT, 0.0)
        var swLon = inputData().getDouble(EXTRA_SW_LON, 0.0)
        val serviceType = inputData().getString(EXTRA_SERVICE_TYPE)

        // With center 40.0,-74.0 and no corners given, the box becomes NE 40.02,-73.98 and SW
        // 39.98,-74.02. Each coordinate is checked on its own, so a partly given box keeps the
        // values that were set.
        if (CommonUtils.isEqual(nlLat, 0.0)) {
            neLat = clLat + 0.02
        }

        if (CommonUtils.isEqual(nlLon, 0.0)) {
            neLon = clLon + 0.02
        }

        if (CommonUtils.isEqual(swLat, 0.0)) {
            swLat = clLat - 0.02
        }

        if (CommonUtils.isEqual(swLon, 0.0)) {
            swLon = clLon - 0.02
        }

        val res: Response<List<Vehicle>>
        // Both calls take the NE corner as longitude then latitude, but the SW corner as latitude
        // then longitude. The "wav" call fixes the types to "taxi,limo" and passes "wav"
        // separately, while getTaxis gets the service type as read, which may be null.
        if (serviceType == "wav") {
            res = AppDependencies.vehiclesService.getWavTaxis(
                    centerLat,
                    centerLon,
                    neLon,
                    neLat,
                    swLat,
                    swLon,
                    String.format("%s,%s", "taxi", "limo"),
                    "wav").execute()
        } else {
            res = AppDependencies.vehiclesService.getTaxis(
                    centerLat,
                    centerLon,
                    neLon,
                    neLat,
                    swLat,
                    swLon,
                    serviceType).execute()
        }

        return res
    }
}
