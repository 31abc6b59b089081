/*
 * When the fare load finishes, fills the split fare screen from the selected fare estimates:
 * subsidy and promo as negative amounts, the fare before subsidy, and the copay as the fare. It
 * then starts the fare expiry timer. Other states do nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.drabevia.android.taximagic.util.LoadState

class SplitFareStatusHandler(private val activity: SplitFareDetailsActivity) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        if (state == LoadState.FINISHED) {
            val binding = activity.requireBinding()
            // With no estimates the call returns here, before the progress dialog is dismissed or
            // the expiry is scheduled.
            val calculations = activity.serviceTypesRepository.getSelectedFareEstimates() ?: return
            activity.dismissProgressDialog()
            val fullFare = calculations.fullFare
            // A missing promo counts as 0.0, so the promo rows keep their current visibility; a
            // promo of 2.5 shows both rows, with 2.5 formatted as a negative value.
            val promo = calculations.promoApplied ?: 0.0
            val subsidy = calculations.subsidy
            if (subsidy != null) {
                binding.tvAarSubsidyForThisRideValue.text = activity.getString(
                    R.string.negative_value,
                    CurrencyFormatter.formatFare(subsidy)
                )
            }
            binding.tvPersonalPaymentMethodValue.visibility = View.VISIBLE
            if (fullFare != null) {
                binding.tvFareBeforeSubsidyValue.text = CurrencyFormatter.formatFare(fullFare)
            }
            val copay = calculations.paymentMethodCopay
            if (copay != null) {
                binding.tvFareValue.text = CurrencyFormatter.formatFare(copay)
            }
            if (promo > 0.0) {
                binding.tvCurbPromoValue.visibility = View.VISIBLE
                binding.tvCurbPromo.visibility = View.VISIBLE
                binding.tvCurbPromoValue.text = activity.getString(
                    R.string.negative_value,
                    CurrencyFormatter.formatFare(promo)
                )
            }
            activity.scheduleFareExpiry()
        }
    }
}
