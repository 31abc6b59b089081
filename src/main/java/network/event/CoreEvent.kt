package network.event

/**
 * The view model's name for the posted event; the class itself is events.CoreEvent.
 */
typealias CoreEvent = events.CoreEvent
