/*
 * Asks the client service for a recalculated fare for a ride. It parses a BaseCurbLocation from
 * the "body" input and sends its address parts and coordinates as separate arguments, then parses
 * the reply as UpdatedFare.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BaseCurbLocation
import com.drabevia.android.taximagic.data.model.network.UpdatedFare
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class CalculateUpdatedFareRequest(context: Context, workerParams: WorkerParameters) : CSWorker<UpdatedFare>(context, workerParams) {

    override fun fetchResponse(): Response<UpdatedFare>? {
        // A missing or JSON-null "body" throws here, before any request.
        val baseCurbLocation = moshi.adapter(BaseCurbLocation::class.java).fromJson(inputData.getString("body")!!)!!
        // The ride ID defaults to 0 when absent and is sent as is. A null service gives a null
        // result; otherwise execute blocks until the reply arrives.
        return AppDependencies.getCsService()?.calculateNewFare(
                inputData.getInt("rideId", 0),
                baseCurbLocation.line1,
                baseCurbLocation.city,
                baseCurbLocation.state,
                baseCurbLocation.postalCode,
                baseCurbLocation.latitude,
                baseCurbLocation.longitude
        )?.execute()
    }

    override fun responseAdapter(): JsonAdapter<UpdatedFare> {
        return moshi.adapter(UpdatedFare::class.java)
    }
}
