package bookingcallback

import bookingevent.ActionRequiredEvent
import bookingevent.BookingCallbackEvent

/**
 * Told by PaymentSelectionUseCase how the payment check before pairing ends: a step the screen
 * must take first, ready to pair (with whether corporate info was added), or the reason it cannot
 * go on.
 */
interface PaymentCallback {
    fun onActionRequired(state: ActionRequiredEvent)

    fun onReadyToPair(corporateInfoAdded: Boolean)

    fun onError(state: BookingCallbackEvent)
}
