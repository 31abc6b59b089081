/*
 * Background job that fetches the route of the ride given under input key "rideId" and decodes it
 * as a list of RouteResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import com.squareup.moshi.Types

class GetActiveRideRouteRequest(context: Context, workerParams: WorkerParameters) : CSWorker<List<RouteResponse>>(context, workerParams) {

    /**
     * Read once when the worker is constructed. An absent key yields 0, which is still sent.
     */
    private val rideId = inputData.getInt("rideId", 0)

    override fun fetchResponse() = AppDependencies.getCsService()?.getActiveRideRoute(rideId)?.execute()
    override fun responseAdapter() = moshi.adapter<List<RouteResponse>>(Types.newParameterizedType(List::class.java, RouteResponse::class.java))
}
