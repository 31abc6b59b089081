/*
 * Loads zone messages for a point, passing a fixed "branded_and_iphone_alert" argument, and posts
 * them in a ZoneMessagesResult, logging the message count when there is at least one. A failure is
 * only logged as an error, so subscribers get no result event for it.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.ZoneMessages
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.ZoneMessagesResult
import retrofit2.Response

class ZoneMessageJob(context: Context, params: WorkerParameters) : CSJob(context, params) {

    override fun onSuccess(respBody: ZoneMessages?) {
        val zoneMessage = respBody?.zoneMessages
        if (zoneMessage?.isNotEmpty() == true) {
            AnalyticsLogger.logValue("zoneMessage", "selectAddress", zoneMessage.size.toFloat())
        }
        // Posted even when the body or its list is null, in which case subscribers receive a null
        // list.
        eventBus().post(ZoneMessagesResult(respBody?.zoneMessages))
    }

    override fun onFailure(resultCode: Int, message: String?) {
        AnalyticsLogger.logError("zoneMessage", "selectAddress", message)
    }

    override fun executeRequest(): Response<ZoneMessages> {
        return AppDependencies.csZoneMessageService.getZoneMessages(
                inputData().getDouble("latitude", 0.0),
                inputData().getDouble("longitude", 0.0),
                "branded_and_iphone_alert").execute()
    }
}
