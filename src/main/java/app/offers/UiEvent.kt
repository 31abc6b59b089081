package app.offers

import app.creative.UrlOpenMode
import app.element.ElementProperties

/**
 * Sealed, so an exhaustive when over UiEvent must handle every case added here.
 */
sealed interface UiEvent {
    object Back : UiEvent
    object Retry : UiEvent
    object Dismissed : UiEvent
    object Refresh : UiEvent
    object Skip : UiEvent
    data class ViewableItemsChanged(val viewableItems: Int) : UiEvent
    data class UiException(val throwable: Exception) : UiEvent // -> to inform about Exception from UI
    data class CloseSelected(val isDismissed: Boolean) : UiEvent
    data class SetCustomState(val key: String, val value: Int) : UiEvent
    data class SetCurrentOffer(val currentOffer: Int) : UiEvent

    /** Captures events from all variants of the layout **/

    // Event when the current visible item changes
    data class LayoutVariantNavigated(val targetOffer: Int) : UiEvent

    // Event when current item changes swipe (more precisely when swipe occurred - before current item changes)
    data class LayoutVariantSwiped(val currentOffer: Int) : UiEvent

    // Event when a buttonRespone option is selected
    data class ResponseOptionSelected(
        val currentOffer: Int,
        val openLinks: UrlOpenMode,
        val responseOptionProperties: ElementProperties,
        val shouldProgress: Boolean
    ) : UiEvent {
        /**
         * Returns a copy with shouldProgress set to true; the receiver is unchanged and other
         * fields are copied as they are.
         */
        fun withShouldProgress(): ResponseOptionSelected = copy(shouldProgress = true)
    }

    // Event when a general URL is selected in the Offers UI
    data class UrlSelected(val url: String, val linkOpenTarget: UrlOpenMode) : UiEvent

    data class SignalViewed(val offerId: Int) : UiEvent

    /**
     * Carries a whole map for one offer, unlike SetCustomState, which sends a single key and
     * value.
     */
    data class SetOfferCustomState(val offerId: Int, val customState: Map<String, Int>) : UiEvent

    data class OfferVisibilityChanged(val offerId: Int, val visible: Boolean) : UiEvent
}
