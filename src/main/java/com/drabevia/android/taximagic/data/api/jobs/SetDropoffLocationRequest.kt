/*
 * Background work that sets a ride's dropoff location through the client service and returns the
 * updated active ride. fetchResponse builds the request body from the work input and runs the call
 * synchronously. applyClientServiceError lets the base class handle a service error first, then
 * swaps in its own message for one code.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.DropoffLocationBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.squareup.moshi.JsonAdapter
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import retrofit2.Response

class SetDropoffLocationRequest(context: Context, workerParams: WorkerParameters) : CSWorker<ActiveRide>(context, workerParams) {
    companion object {
        const val EXTRA_ESTIMATE_ID = "estimateId"
        const val EXTRA_IS_STREETHAIL = "isStreethail"
    }

    private lateinit var location: BookingLocationJson

    override fun fetchResponse(): Response<ActiveRide>? {
        val jsonAdapter = moshi.adapter(BookingLocationJson::class.java)
        // Both the stored string and the parsed object are asserted non-null, so a missing or
        // JSON-null "body" input throws before any request is made.
        location = jsonAdapter.fromJson(inputData.getString("body")!!)!!

        val body = DropoffLocationBody()
        body.dropoffLocation = location
        // Street-hail rides send no estimate id; otherwise an absent id is sent as 0.
        if (!inputData.getBoolean(EXTRA_IS_STREETHAIL, false)) body.estimateId = inputData.getLong(EXTRA_ESTIMATE_ID, 0)

        return AppDependencies.getCsService()?.setRideDropoffLocation(inputData.getInt("rideId", 0), body)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<ActiveRide>? {
        return null
    }

    override fun applyClientServiceError(firstCsError: ClientServiceError) {
        super.applyClientServiceError(firstCsError)
        if ("CORPORATE_DROPOFF_RESTRICTION" == firstCsError.code) {
            // This runs after super, so it overwrites whatever message the base class set for this
            // code.
            errorMessage = "CORPORATE_DROPOFF_RESTRICTION"
        }
    }
}
