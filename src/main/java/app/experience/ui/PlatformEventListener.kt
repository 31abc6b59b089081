package app.experience.ui

import app.event.PlatformEvent

/**
 * Receives each batch of platform events a shown layout reports.
 */
fun interface PlatformEventListener {
    fun onPlatformEvents(events: List<PlatformEvent>)
}
