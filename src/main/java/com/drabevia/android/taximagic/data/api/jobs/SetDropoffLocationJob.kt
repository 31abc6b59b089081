/*
 * Sets a ride's dropoff location. request decodes a CurbLocation from JSON input, converts it to
 * the booking format and sends it, keeping the decoded location for the success event. A
 * client-service error with the corporate restriction code sets a flag, which onError then reports
 * in its DropoffLocationEvent.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.DropoffLocationBody
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.fromCurbLocation
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.DropoffLocationEvent
import retrofit2.Response

class SetDropoffLocationJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    companion object {
        const val EXTRA_ESTIMATE_ID = "estimateId"
        const val EXTRA_IS_STREETHAIL = "isStreethail"
    }

    /**
     * Once set, this stays true for the job instance. onCsError must run before onError for the
     * event to carry it; for example, code CORPORATE_DROPOFF_RESTRICTION leads to an event with
     * true.
     */
    private var corporateDropoffRestriction = false
    /**
     * Assigned only in request. onSuccess reads it, so onSuccess running without a prior request
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var location: CurbLocation

    override fun request(): Response<Void> {
        val curbLocationAdapter = moshi().adapter(CurbLocation::class.java)
        // Both !! throw when the body input is missing or the JSON decodes to null.
        location = curbLocationAdapter.fromJson(inputData.getString("body")!!)!!
        return AppDependencies.csRideService.setRideDropoffLocation(
            inputData.getInt("rideId", 0),
            DropoffLocationBody().apply {
                dropoffLocation = BookingLocationJson().fromCurbLocation(location)
                // Street-hail rides send no estimate id; otherwise a missing estimateId input
                // sends 0.
                if (!inputData.getBoolean(EXTRA_IS_STREETHAIL, false))
                    estimateId = inputData.getLong(EXTRA_ESTIMATE_ID, 0)
            }
        ).execute()
    }

    override fun onSuccess(response: Any?) {
        AnalyticsLogger.logValue("streetHail", "pairPayDropoffAddedSuccess", 1f)
        eventBus.post(DropoffLocationEvent(location))
    }

    override fun onCsError(firstCsError: ClientServiceError) {
        super.onCsError(firstCsError)
        if ("CORPORATE_DROPOFF_RESTRICTION" == firstCsError.code) {
            corporateDropoffRestriction = true
        }
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        eventBus.post(DropoffLocationEvent(serviceErrorCode, errorMessage, corporateDropoffRestriction))
    }
}
