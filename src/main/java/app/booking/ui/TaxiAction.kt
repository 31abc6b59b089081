/*
 * Closed set of actions: an alert with an optional title, dialling a number, or calling one.
 */
package app.booking.ui

sealed class TaxiAction {

    class Alert2(val title: String? = null, val message: String?) : TaxiAction()

    class Dial(val phoneNumber: String) : TaxiAction()

    class CallNumber(val phoneNumber: String) : TaxiAction()
}
