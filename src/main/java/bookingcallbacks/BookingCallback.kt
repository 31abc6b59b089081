package bookingcallbacks

import bookingevents.BookingError
import bookingevents.BookingEvents

/**
 * Told by BookingUseCase how a booking goes: steps it needs from the screen, the booked ride (an
 * ASAP ride's id, or the fleet name of an advanced one), or the reason it failed.
 */
interface BookingCallback {
    fun onBookingEvent(bookingEvent: BookingEvents)

    fun onAsapRideBooked(rideId: Int)

    fun onAdvancedRideBooked(providerName: String?)

    fun onBookingError(bookingError: BookingError)
}
