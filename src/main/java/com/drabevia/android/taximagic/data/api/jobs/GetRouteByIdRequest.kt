/*
 * Fetches a route by id as a CSWorker. The id comes from inputData under EXTRA_ROUTE_ID and is
 * captured once when the worker is constructed. fetchResponse then uses it for a synchronous
 * getRoute call.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetRouteByIdRequest(context: Context, workerParams: WorkerParameters) : CSWorker<RouteResponse>(context, workerParams) {
    private val routeId : Int

    override val responseAdapter: JsonAdapter<RouteResponse>
        get() = moshi.adapter(RouteResponse::class.java)

    init {
        // An absent EXTRA_ROUTE_ID gives 0, and 0 is then sent as the route id.
        routeId = inputData.getInt(EXTRA_ROUTE_ID, 0)
    }

    override fun fetchResponse(): Response<RouteResponse>? {
        val c = AppDependencies.getCsService()?.getRoute(routeId)
        return c?.execute()
    }

    companion object {
        const val EXTRA_ROUTE_ID = "route_id"
    }
}
