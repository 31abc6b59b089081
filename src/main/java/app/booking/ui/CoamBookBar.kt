/*
 * Mutable holder for the booking bar's enabled flag, pickup time and service-type label.
 */
package app.booking.ui

data class CoamBookBar(
  var isBookingEnabled: Boolean = false,
  var formattedPickupTime: String? = null,
  var serviceTypesAvailable: Boolean = false,
  var selectedTypeLabel: String? = null
)
