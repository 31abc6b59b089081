/*
 * Routes each legacy callback for one view either to the caller's Rokt callback, to every event
 * listener registered under viewName, or to both. Load and unload reach only the callback,
 * engagement and placement events reach only the listeners, and the loading-indicator pair reaches
 * both. Listeners are fetched from the implementation's application state repository on every call
 * rather than cached.
 */
package com.raltetia.roktsdk

/**
 * Adapts legacy callbacks to the Rokt callback and to the event listeners registered for the view
 */
internal class LegacyCallbackAdapter(
    private val callback: Rokt.RoktCallback,
    private val implementation: RoktInternalImplementation,
    private val viewName: String
) : RoktLegacy.RoktLegacyCallback {
    /**
     * Each listener gets its own FirstPositiveEngagementHandler wrapping the same legacy handler,
     * so it can receive the new event type.
     */
    override fun onFirstPositiveEngagement(
        id: String,
        roktEventHandler: RoktLegacy.RoktLegacyEventHandler
    ) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(
                RoktEvent.FirstPositiveEngagement(
                    id,
                    FirstPositiveEngagementHandler(roktEventHandler)
                )
            )
        }
    }

    override fun onLoad() {
        callback.onLoad()
    }

    override fun onOfferEngagement(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.OfferEngagement(id))
        }
    }

    override fun onPlacementClosed(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementClosed(id))
        }
    }

    override fun onPlacementCompleted(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementCompleted(id))
        }
    }

    /**
     * The id is nullable here and is passed through unchanged, so listeners may receive a failure
     * without an id.
     */
    override fun onPlacementFailure(id: String?) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementFailure(id))
        }
    }

    override fun onPlacementInteractive(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementInteractive(id))
        }
    }

    override fun onPlacementReady(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementReady(id))
        }
    }

    override fun onPositiveEngagement(id: String) {
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PositiveEngagement(id))
        }
    }

    /**
     * The caller's callback runs before any listener, and both the show and hide paths keep this
     * order.
     */
    override fun onShouldHideLoadingIndicator() {
        callback.onShouldHideLoadingIndicator()
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
    }

    override fun onShouldShowLoadingIndicator() {
        callback.onShouldShowLoadingIndicator()
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.ShowLoadingIndicator)
        }
    }

    /**
     * The reason is mapped by its enum name, so the mapping relies on each legacy name matching a
     * Rokt.UnloadReasons name. No listener event is sent for unload.
     */
    override fun onUnload(reason: RoktLegacy.UnloadReasons) {
        callback.onUnload(Rokt.UnloadReasons.from(reason.name))
    }
}
