/*
 * Looks up airports near a coordinate as a CSWorker. It reads latitude and longitude from
 * inputData and queries within the fixed radius and search type in the companion object. The
 * response is a list, so the adapter is built for a parameterized type.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import retrofit2.Response

class GetNearbyAirportsRequest(context: Context, workerParams: WorkerParameters) : CSWorker<List<NearbyAirportsResponse>>(context, workerParams) {
    override val responseAdapter: JsonAdapter<List<NearbyAirportsResponse>>
        get() {
            // Moshi needs the full generic type, because a plain class reference loses the
            // NearbyAirportsResponse element type.
            val type = Types.newParameterizedType(MutableList::class.java, NearbyAirportsResponse::class.java)
            return moshi.adapter<List<NearbyAirportsResponse>>(type)
        }

    override fun fetchResponse(): Response<List<NearbyAirportsResponse>>? {
        // Missing keys default to 0.0, so without input the search is centred at 0, 0.
        val lat = inputData.getDouble("latitude", 0.0)
        val lng = inputData.getDouble("longitude", 0.0)
        return AppDependencies.getCsService()?.getNearbyAirports(lat, lng, SEARCH_RADIUS_MILES, SEARCH_TYPE)?.execute()
    }

    companion object {
        const val SEARCH_TYPE = "airport"
        const val SEARCH_RADIUS_MILES = 55
    }
}
