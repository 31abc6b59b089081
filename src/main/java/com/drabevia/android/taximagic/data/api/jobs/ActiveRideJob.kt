/*
 * Fetches one active ride by the ride id in the input data and broadcasts the result on the event
 * bus. executeCall makes the request synchronously. onSuccess builds an ActiveRide from the JSON,
 * may reset draft message and tip state, records the ride id on the current ride in AppState, then
 * posts an ActiveRideEvent. onError posts an ActiveRideEvent carrying the status code and message,
 * and both outcomes are logged to analytics.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.ActiveRide
import com.drabevia.android.taximagic.data.model.getRideStatusCode
import com.drabevia.android.taximagic.data.model.network.ActiveRideJson
import com.drabevia.android.taximagic.rc.state.AppState
import com.drabevia.android.taximagic.util.AnalyticsLogger
import p8.ActiveRideEvent
import q8.DraftMessageStore
import q8.PassengerPreferences
import q8.TipsFactory
import retrofit2.Response

class ActiveRideJob(context: Context, workerParams: WorkerParameters): CSJob<ActiveRideJson, Any?>(context, workerParams) {

    override fun executeCall(): Response<ActiveRideJson>? {
        // A missing "rideId" falls back to 0, which is still sent as the ride id.
        return AppDependencies.activeRideService().getActiveRide(inputData.getInt("rideId", 0)).execute()
    }

    override fun onSuccess(activeRideJson: ActiveRideJson?) {
        val activeRide = ActiveRide(activeRideJson)
        // A null body throws NullPointerException here, so nothing below runs for it.
        activeRideJson!!
        // Draft messages and tips are cleared only when PassengerPreferences.shouldReset accepts
        // the status code and provider-canceled flag; rideStatus must be non-null.
        if (PassengerPreferences.shouldReset(getRideStatusCode(activeRideJson.rideStatus!!), activeRideJson.rideStatus!!.isProviderCanceled)) {
            DraftMessageStore.clear()
            TipsFactory.reset()
        }
        // AppState is updated before the event is posted, so listeners already see the new current
        // ride id.
        AppState.getInstance().currentRide().id = activeRideJson.rideId

        bus.post(ActiveRideEvent(activeRide, false))
        AnalyticsLogger.trackEvent("activeRides", "activeRide", "success")
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        bus.post(ActiveRideEvent(statusCode, errorMessage))
        AnalyticsLogger.trackError("activeRides", "activeRide", errorMessage)
    }
}
