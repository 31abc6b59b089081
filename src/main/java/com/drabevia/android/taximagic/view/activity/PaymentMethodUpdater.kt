/*
 * Applies a newly selected payment method to the street hail screen. A non-null method becomes a
 * PaymentOption through create, and null falls back to a select payment placeholder. When the
 * shown text differs from the option's label2, or no method is set, the screen is reset: extra
 * info and the error hint are hidden, a progress dialog shows and the view model goes back to
 * PaymentStep.START.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import app.booking.ui.PaymentOption
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase.PaymentStep
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.databinding.ActivityStreetHailBinding
import logging.Logger2

class PaymentMethodUpdater(
    private val binding: ActivityStreetHailBinding,
    private val activity: StreetHailActivity
) : Function1<CSPaymentMethod?, Unit> {
    override fun invoke(paymentMethod: CSPaymentMethod?) {
        Logger2.d("StreetHailActivity", "updated payment: $paymentMethod")
        val paymentOption = paymentMethod?.let {
            PaymentOption.create(
                activity, it,
                standardAppearance = true
            )
        } ?: PaymentOption().apply {
            label = activity
                .getString(R.string.select_payment)
            contentDescription = activity
                .getString(R.string.select_payment)
        }
        // tvSelectedPayment is hidden whenever a business profile exists, whatever the method.
        binding.tvSelectedPayment.visibility =
            if (activity.businessProfileRepository.hasBusinessProfile) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Comparing against the text still on screen means re-delivering the same method only
        // rewrites it, while null resets every time, so null twice shows the progress dialog
        // twice.
        if (binding.tvPayment.text != paymentOption.label2 || paymentMethod == null) {
            activity.hideAdditionalInfoViews()
            activity.requireBinding.paymentErrorHint.visibility = View.GONE
            val paymentStep = PaymentStep.START
            activity.showProgressDialog(null)
            activity.viewModel.setPaymentStep(paymentStep)
        }
        // Written after the check so that the comparison above sees the previous text.
        binding.tvPayment.text = paymentOption.label2
        binding.tvPayment.contentDescription = paymentOption.contentDescription
    }
}
