package bookingcallback

import bookingresult.BookingResult

/**
 * Told the outcome of the booking eligibility check: go on to pick a ride time, or the reason the
 * booking cannot go ahead.
 */
interface BookingCallback {
    fun onSelectRideTime()

    fun onResult(result: BookingResult)
}
