package app.transaction.model

import app.events.MobileEventRequest

/** The SDK's mobile-events repository: sends one event request and returns the server's answer. */
interface EventsProvider {
    suspend fun process(request: MobileEventRequest?): Any
}
