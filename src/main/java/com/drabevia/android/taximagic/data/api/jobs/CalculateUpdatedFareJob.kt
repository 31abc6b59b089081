/*
 * Asks the ride service to recalculate a ride's fare for a new curb location. It posts an
 * UpdatedFareEvent with the fare, or with the error status and message. The location arrives in
 * the "body" input as Moshi JSON for a CurbLocation and is parsed inside executeCall.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.UpdatedFare
import com.drabevia.android.taximagic.rc.model.CurbLocation
import p8.UpdatedFareEvent
import retrofit2.Response

class CalculateUpdatedFareJob(context: Context, workerParams: WorkerParameters): CSJob<UpdatedFare, Any?>(context, workerParams) {

    override fun executeCall(): Response<UpdatedFare>? {
        val adapter = moshi.adapter(CurbLocation::class.java)

        // A missing "body" string and JSON that parses to null both throw here, before any request
        // is made.
        val curbLocation = adapter.fromJson(inputData.getString("body")!!)!!

        // The location's address parts and coordinates are sent as separate arguments.
        return AppDependencies.rideService().calculateNewFare(
            inputData.getInt("rideId", 0),
            curbLocation.line1,
            curbLocation.city,
            curbLocation.state,
            curbLocation.postalCode,
            curbLocation.latitude,
            curbLocation.longitude
        ).execute()
    }

    override fun onSuccess(updatedFare: UpdatedFare?) {
        bus.post(UpdatedFareEvent(updatedFare))
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        bus.post(UpdatedFareEvent(statusCode, errorMessage))
    }
}
