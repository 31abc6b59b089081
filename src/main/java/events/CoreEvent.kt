package events

/**
 * The network layer's name for the posted event; the class itself is network.event.CoreEvent.
 */
typealias CoreEvent = network.event.CoreEvent
