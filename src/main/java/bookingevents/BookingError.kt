package bookingevents

import com.drabevia.android.taximagic.data.model.network.BookingBlocks

/**
 * Why a booking did not go through.
 */
sealed class BookingError {
    /** A failed request or rejected booking; title and message come from the server when given. */
    class ErrorEvent(val title: String?, val message: String?) : BookingError()

    /** The user may not book now. */
    class BlockedUserEvent : BookingError()

    /** The subsidy check failed with this message. */
    class FareShownEvent(val errorMessage: String?) : BookingError()

    /** The subsidy needs a personal payment method the user lacks. */
    class NoFaresEvent : BookingError()

    /** The subsidy has no balance left. */
    class UnavailableEvent : BookingError()

    /** An unpaid ride blocks booking until it is reconciled. */
    class BillingBlockEvent(val reconcileData: BookingBlocks.UnresolvedBlocks) : BookingError()

    /** The phone number must be verified first. */
    class PhoneVerificationEvent : BookingError()
}
