package com.raltetia.roktsdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * This function registers a Rokt Event listener for the given view name and global flag.
 * The listener sends events to the provided producer scope.
 * The listener is unregistered when the scope is closed.
 *
 * @param viewName The name of the view to register the listener for. It can be empty string.
 * @param isGlobal A flag indicating whether the listener is global or not.
 */
internal suspend fun ProducerScope<RoktEvent>.events(
    viewName: String,
    isGlobal: Boolean
) {

    /**
     * Generate a timestamped view name for the listener.
     * A global listener without a view name listens to the init events.
     */
    val uniqueViewName = getTimeStampedViewName(
        if (viewName.isEmpty() && isGlobal) "DEFAULT_ROKT_INIT_EVENT" else viewName,
        System.currentTimeMillis().toString(),
    )

    /**
     * Register the Rokt Event Listener
     */
    val eventListener = FlowEventListener(this)
    // The listener is registered under the timestamped name, so each collector gets its own entry.
    // Unregistering must use that same name, and the awaitClose below keeps this running until the
    // flow is cancelled or closed.
    Rokt.roktImplementation.registerRoktEventListener(eventListener, uniqueViewName)

    /**
     * Unregister the listener when the scope is closed
     */
    awaitClose { Rokt.roktImplementation.unregisterRoktEventListener(uniqueViewName) }
}
