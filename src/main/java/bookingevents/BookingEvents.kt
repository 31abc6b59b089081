package bookingevents

/**
 * Steps a booking in progress asks the screen for.
 */
sealed class BookingEvents {
    /** Show the fare details before going on. */
    class BookingAlert : BookingEvents()

    /** A PayPal client token is ready for collecting PayPal's device data. */
    class PaypalDataReady(val paypalData: String) : BookingEvents()
}
