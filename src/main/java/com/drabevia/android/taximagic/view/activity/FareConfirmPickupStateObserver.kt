/*
 * Renders the fare area of the pickup confirmation screen for each estimates load state. FINISHED
 * leads to one of three outcomes: keep the loading state while pickup progress shows, hide the
 * fare when no estimate is selected, or show either a co-pay amount or the rider fare with an
 * optional promo and struck-through full fare. IN_PROGRESS shows the loading state and FAILED
 * hides the fare views; any other state changes nothing. All data comes from the activity's
 * repositories, and the observer only drives the activity's binding and helpers.
 */
package com.drabevia.android.taximagic.view.activity

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideFareCalculations
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.drabevia.android.taximagic.util.LoadState
import kotlin.jvm.functions.Function1
import logging.Logger2

class FareConfirmPickupStateObserver(
    private val activity: FareConfirmPickupActivity
) : Function1<LoadState, Unit> {

    public override fun invoke(state: LoadState) {
        val tag: String = FareConfirmPickupActivity.TAG
        Logger2.d("FareConfirmPickupActivity", "estimatesLoadingStateLiveData state -> " + state)
        val activity: FareConfirmPickupActivity = this.activity
        if (state === LoadState.FINISHED) {
            // While the pickup progress text is visible, the fare stays in its loading state even
            // though estimates have finished.
            if (activity.requireBinding().tvPickupProgress.getVisibility() == View.VISIBLE) {
                activity.showFareLoadingState()
                return
            }
            // A null selection means there is no estimate to display, so the whole fare area is
            // hidden rather than keeping whatever it showed before.
            val fareCalculations: RideFareCalculations? = activity.serviceTypesRepository.getSelectedFareEstimates()
            if (fareCalculations == null) {
                activity.hideFareViews()
                return
            }
            // copayFormatted stays null when the estimate has no copay, and that alone sends the
            // code to the regular fare branch even if co-pay payment is selected.
            var copayFormatted: String? = null
            val copay: Number? = fareCalculations.copay
            if (copay != null) {
                copayFormatted = CurrencyFormatter.formatFare(copay.toDouble())
            }
            // Example: co-pay payment selected with a copay of 5 shows the co-pay view; co-pay
            // payment selected with a null copay, or co-pay not selected, shows the rider fare.
            val showCopay: Boolean = if (activity.bookingRepository.isCoPayPaymentSelected && copayFormatted != null) true else false
            activity.updateTipsVisibility()
            // Common to both branches: the container and its label are shown and all four progress
            // placeholders are hidden.
            activity.requireBinding().fareContainer.visibility = View.VISIBLE
            activity.requireBinding().tvFareText.visibility = View.VISIBLE
            activity.requireBinding().tvFareTextProgress.visibility = View.GONE
            activity.requireBinding().tvPromoProgress.visibility = View.GONE
            activity.requireBinding().tvFareProgress.visibility = View.GONE
            activity.requireBinding().tvFullFareProgress.visibility = View.GONE
            if (showCopay) {
                // In co-pay mode the fare, tilde, promo and full-fare views are all hidden, so
                // only the co-pay amount sits beside the co-pay label, and the fare info button is
                // hidden too.
                val it: Iterator<*> = listOf(
                    activity.requireBinding().tvFare,
                    activity.requireBinding().tvFareTilda,
                    activity.requireBinding().tvPromo,
                    activity.requireBinding().tvFullFare).iterator()
                while (it.hasNext()) {
                    (it.next() as TextView).visibility = View.GONE
                }
                activity.requireBinding().tvCopay.visibility = View.VISIBLE
                activity.requireBinding().tvCopay.text = copayFormatted
                activity.requireBinding().tvCopay.contentDescription = activity.getString(
                    R.string.cont_desc_copay, copayFormatted)
                activity.requireBinding().tvFareText.text = activity.getString(
                    R.string.co_pay)
                activity.requireBinding().btnFareInfo.visibility = View.GONE
            } else {
                activity.requireBinding().btnFareInfo.visibility = View.VISIBLE
                val riderFare: Number? = fareCalculations.riderFare
                val fareFormatted: String? = if (riderFare != null) CurrencyFormatter.formatFare(riderFare.toDouble()) else null
                // The tilde and the label both follow isMeteredFare: metered fares get the meter
                // estimate label with a tilde, others the upfront label without one.
                activity.requireBinding().tvFareTilda.visibility = if (activity.isMeteredFare) View.VISIBLE else View.GONE
                val fullFare: Double? = fareCalculations.fullFare
                // A missing promo counts as 0.0, which fails the positive-promo test below.
                val promoApplied: Double = fareCalculations.promoApplied ?: 0.0
                activity.requireBinding().tvFare.visibility = View.VISIBLE
                activity.requireBinding().tvCopay.visibility = View.GONE
                activity.requireBinding().tvFareText.text = activity.getString(
                    if (activity.isMeteredFare) R.string.est_meter_fare else R.string.upfront_fare)
                activity.requireBinding().tvFare.text = fareFormatted
                activity.requireBinding().tvFare.contentDescription = activity.getString(
                    R.string.cont_desc_fare_estimate, fareFormatted)
                // Promo and full fare appear only together: promo 3.0 with fullFare 20.0 shows
                // both, promo 3.0 with a null fullFare or promo 0.0 shows neither.
                if (promoApplied > 0.0 && fullFare != null) {
                    activity.requireBinding().tvPromo.visibility = View.VISIBLE
                    activity.requireBinding().tvPromo.text = activity.getString(
                        R.string.promo_value, CurrencyFormatter.formatFare(promoApplied))
                    activity.requireBinding().tvFullFare.visibility = View.VISIBLE
                    activity.requireBinding().tvFullFare.text = CurrencyFormatter.formatFareWithTilde(fullFare, false)
                    // Assigning paintFlags replaces every other paint flag on the view instead of
                    // adding strike-through to them.
                    activity.requireBinding().tvFullFare.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    activity.requireBinding().tvPromo.visibility = View.GONE
                    activity.requireBinding().tvFullFare.visibility = View.GONE
                }
                // The expiry timer starts only for the regular fare, never in co-pay mode.
                activity.startFareExpiryTimer()
            }
            // Reached after either display branch but skipped by the two early returns above, so
            // the confirm button is updated only once a fare or co-pay is actually shown.
            activity.updateConfirmButton()
        } else if (state === LoadState.IN_PROGRESS) {
            activity.showFareLoadingState()
        } else if (state === LoadState.FAILED) {
            activity.hideFareViews()
        }
    }
}
