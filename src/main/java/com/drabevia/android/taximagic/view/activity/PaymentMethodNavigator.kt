/*
 * When a dialog is dismissed, logs a payment-method click and opens a payment screen. During
 * booking with no cash option, it goes straight to adding a payment method. Otherwise it opens a
 * single-choice screen built from the cash, credit and booking-allowed flags.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import dialog.DialogDismissCallback

class PaymentMethodNavigator(
    private val activity: CoamActivity,
    private val isFromBooking: Boolean,
) : DialogDismissCallback {
    override fun onDismiss() {
        activity.metricsRecorder.logPaymentMethodClicked()

        // Both conditions must hold, so outside booking a lack of cash still leads to the
        // single-choice screen.
        if (!activity.serviceTypesRepository.isCashAvailable() && isFromBooking) {
            activity.startActivity(
                Intent(activity, AddPaymentMethodActivity::class.java)
                    .putExtra("is_from_booking", true),
            )
            return
        }

        // Cash availability is read again here and can be false only when the screen was not
        // opened from booking.
        val cashAvailable = activity.serviceTypesRepository.isCashAvailable()
        val creditAvailable = activity.serviceTypesRepository.isCreditAvailable()
        val bookingAllowed = activity.isBookingAllowed()
        activity.startActivity(
            SingleChoicePaymentMethodActivity.createBookingIntent(
                activity,
                cashAvailable,
                creditAvailable,
                bookingAllowed,
            ),
        )
    }
}
