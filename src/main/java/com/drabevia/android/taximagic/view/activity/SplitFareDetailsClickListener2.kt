/*
 * On click, opens fare details only when a personal payment method is set. In that case it logs a
 * fare-details metric, shows a progress dialog and advances the booking use case to
 * FARE_DETAILS_SHOWN. Without one, it alerts the user to add a personal payment method.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.booking.usecase.BookingUseCase
import com.drabevia.android.taximagic.repository.AirportSelectionCache

class SplitFareDetailsClickListener2(
    private val activity: SplitFareDetailsActivity,
) : View.OnClickListener {
    override fun onClick(click: View) {
        if (activity.bookingRepository.personalPaymentMethod != null) {
            val calculations = activity.serviceTypesRepository.selectedFareEstimates
            // paymentMethodName must be non-null here, or the !! throws. The airport flag is true
            // only when a dropoff airport has a non-empty name, and the estimate values may be
            // null when no fare estimates are selected.
            activity.metricsRecorder.logFareDetailsViewed(
                !activity.bookingRepository.isBusinessPayment,
                activity.bookingRepository.paymentMethodName!!,
                activity.bookingRepository.pickupLocation?.city,
                AirportSelectionCache.dropoffAirport?.name?.isNotEmpty() == true,
                activity.serviceTypesRepository.selectedServiceType?.etaInSec,
                calculations?.riderFare,
                calculations?.promoApplied,
            )
            // The dialog is shown before the booking step advances.
            activity.showProgressDialog(null)
            (activity.bookingUseCase.onStep(BookingUseCase.BookingStep.FARE_DETAILS_SHOWN))
        } else {
            activity.showAlert(
                title = activity.getString(R.string.add_personal_payment_title),
                message = activity.getString(R.string.add_personal_payment_warning),
            )
        }
    }
}
