package app.events

import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent

/** One event to send, with the manager whose transaction data, token and address go with it. */
class MobileEventRequest(
    val eventsManager: MobileEventsManager,
    val mobileEvent: MobileEvent
)
