/*
 * Defines a closed set of UI events: seven carry only a layout id, and one asks for a URL to be
 * opened.
 */
package app.event

import app.creative.UrlOpenMode
import app.offers.OfferCallbacks.CloseCallback
import app.offers.OfferCallbacks.ErrorCallback

internal sealed interface UiEvent {

    /**
     * Only this event allows a missing layout id; it defaults to null.
     */
    data class  LayoutFailure(val layoutId: String? = null) : UiEvent
    data class  LayoutReady(val layoutId: String) : UiEvent
    data class  LayoutInteractive(val layoutId: String) : UiEvent
    data class  LayoutCompleted(val layoutId: String) : UiEvent
    data class  LayoutClosed(val layoutId: String) : UiEvent
    data class  OfferEngagement(val layoutId: String) : UiEvent
    data class  PositiveEngagement(val layoutId: String) : UiEvent

    /**
     * Carries its own close and error callbacks along with the URL.
     */
    data class OpenUrl(
        val url: String, val id: String,
        val type: UrlOpenMode,
        val onClose: CloseCallback,
        val onError: ErrorCallback
    ) : UiEvent
}
