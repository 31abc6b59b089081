/*
 * Background job that sends a new pickup time for a ride. It reads a JSON string from its "body"
 * input, parses it with Moshi into UpdatePickupTimeBody and calls the CS service synchronously,
 * returning the Response to RCWorker.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import retrofit2.Response

class UpdatePickupTimeRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<ActiveRide>(context, workerParams) {

    companion object {
        const val EXTRA_RIDE_ID = "ride_id"
    }

    override fun responseAdapter() = null

    override fun fetchResponse(): Response<ActiveRide>? {
        // A missing body, or JSON that Moshi parses to null, returns null and makes no request; a
        // missing ride id defaults to 0.
        val body = inputData.getString("body") ?: return null
        return moshi.adapter(UpdatePickupTimeBody::class.java).fromJson(body)?.let {
            AppDependencies.getCsService()?.updatePickupTime(inputData.getInt(EXTRA_RIDE_ID, 0), it)?.execute()
        }
    }

}
