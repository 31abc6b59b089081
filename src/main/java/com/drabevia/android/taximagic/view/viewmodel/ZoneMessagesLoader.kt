/*
 * Fetches zone messages for a coordinate and emits at most one of them to the coam view model's
 * zone message flow. A failed request is recorded in metrics and logged. A successful one is
 * recorded, then filtered against the ids the booking session has already shown. The first message
 * left, in server order, is emitted.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.ZoneMessage
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import com.drabevia.android.taximagic.network.RequestResult
import app.session.BookingSession

class ZoneMessagesLoader(
    private val coamViewModel: CoamViewModel,
    private val lat: Double,
    private val lon: Double
) {
    suspend fun run() {
        val zoneMessagesRequestResult: RequestResult<ZoneMessages> = coamViewModel.networkApi
            .fetchZoneMessages(
                lat,
                lon,
                "branded_and_iphone_alert"
            )
        if (zoneMessagesRequestResult !is RequestResult.Success) {
            coamViewModel.metricsRecorder.onZoneMessagesLoadFailed(zoneMessagesRequestResult.message)
            LogUtils.log(
                "Failed to load zone messages: ",
                zoneMessagesRequestResult.message,
                "CoamViewModel"
            )
        } else {
            coamViewModel.metricsRecorder.onZoneMessagesSelectAddress(zoneMessagesRequestResult.data)
            val zoneMessages = zoneMessagesRequestResult.data?.zoneMessages
            // A null or empty list emits nothing.
            if (!zoneMessages.isNullOrEmpty()) {
                val priorityZones = arrayListOf<ZoneMessage>()
                for (zoneMessage in zoneMessages) {
                    // The shown-id list is only read here; this loader never adds the emitted id
                    // to it.
                    val isAlreadyShown =
                        BookingSession.getInstance().shownZoneMessageIdList.contains(zoneMessage.id)
                    // Booking-blocking messages are kept even if they were shown before
                    if (zoneMessage.blocksBooking!!) {
                        priorityZones.add(zoneMessage)
                    } else if (!isAlreadyShown) {
                        priorityZones.add(zoneMessage)
                    }
                }
                // Example: A (shown, not blocking), B (blocking) and C (new) give [B, C], so B is
                // emitted and C is dropped for this call.
                if (priorityZones.size > 0) {
                    coamViewModel.getZoneMessageFlow().emit(priorityZones[0])
                }
            }
        }
    }
}
