/*
 * Background job that asks the CS service for location suggestions near a point and reads the
 * reply with the UserLocationSuggestions adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.UserLocationSuggestions
import retrofit2.Response

class UserLocationSuggestionsRequest(context: Context, workerParams: WorkerParameters) :
    CSWorker<UserLocationSuggestions>(context, workerParams) {

    /**
     * Read once at construction; missing coordinates default to 0.0, so a job without them asks
     * about the point 0,0.
     */
    private val lat: Double = inputData.getDouble("latitude", 0.0)
    private val lon: Double = inputData.getDouble("longitude", 0.0)

    override fun responseAdapter() = moshi.adapter(UserLocationSuggestions::class.java)

    override fun fetchResponse(): Response<UserLocationSuggestions>? {
        return AppDependencies.getCsService()?.getUserLocationSuggestions(lat, lon)?.execute()
    }

}
