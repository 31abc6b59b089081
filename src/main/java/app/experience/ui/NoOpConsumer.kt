/*
 * Shared callback that accepts a RoktPlatformEventsWrapper and discards it, for places that need
 * an event consumer.
 */
package app.experience.ui

import app.event.RoktPlatformEventsWrapper

class NoOpConsumer : (RoktPlatformEventsWrapper) -> Unit {
    override fun invoke(it: RoktPlatformEventsWrapper) {
        // Does nothing
    }
    companion object {
        @JvmField
        val instance: NoOpConsumer = NoOpConsumer()
    }
}
