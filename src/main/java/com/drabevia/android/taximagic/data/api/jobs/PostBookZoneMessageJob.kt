/*
 * Fetches zone messages for a latitude, longitude and message type through a synchronous call,
 * then reports the outcome. Success posts a ZoneMessagesEvent and may log the message count to
 * analytics. Failure only logs an analytics event and posts nothing, so subscribers get no event
 * on error.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.ZoneMessages
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.ZoneMessagesEvent
import retrofit2.Response

class PostBookZoneMessageJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    companion object {
        const val EXTRA_MESSAGE_TYPE = "messageType"
    }

    override fun request(): Response<ZoneMessages> {
        return AppDependencies.csZoneMessageService.getZoneMessages(
            inputData.getDouble("latitude", 0.0),
            inputData.getDouble("longitude", 0.0),
            inputData.getString(EXTRA_MESSAGE_TYPE)
        ).execute()
    }

    override fun onSuccess(response: Any?) {
        // A null response gives a count of 0. A payload of three messages logs 3.0, but an empty
        // or null one skips analytics. The event is posted either way, possibly carrying null.
        val zoneMessages = response as ZoneMessages?
        val count = zoneMessages?.zoneMessages?.size ?: 0
        if (count > 0) {
            AnalyticsLogger.logValue("zoneMessage", "postBooking", count.toFloat())
        }
        eventBus.post(ZoneMessagesEvent(zoneMessages))
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        AnalyticsLogger.logEvent("zoneMessage", "postBooking", errorMessage)
    }
}
