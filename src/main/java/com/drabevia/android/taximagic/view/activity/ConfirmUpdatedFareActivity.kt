/*
 * Asks the rider to accept or decline a changed fare. onCreate reads the rebook flag and price
 * difference from the launching intent. It then shows either the rebook fare from the intent or
 * the pending fare held by CurrencyFormatter. confirmFare and declineFare both report the
 * difference to metricsRecorder, set RESULT_OK or RESULT_CANCELED respectively, and finish.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityUpdatedFareBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.CurrencyFormatter

class ConfirmUpdatedFareActivity : SlidingActivity<ActivityUpdatedFareBinding>() {
    /**
     * Set from the intent in onCreate and sent unchanged with both the accept and the decline
     * metric.
     */
    private var differenceDollar = 0.0
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // Back counts as a decline, so it is recorded in metrics and returns RESULT_CANCELED.
        declineFare()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isRebook: Boolean = intent.getBooleanExtra(EXTRA_REBOOK, false)
        // A missing extra gives 0.0, which is then what both metric calls report.
        differenceDollar = intent.getDoubleExtra(EXTRA_DIFFERENCE_DOLLAR, 0.0)
        with(requireBinding()) {
            if (isRebook) {
                btnCancel.setText(getString(R.string.cancel_booking))
                tvFareLabel.setText(getString(R.string.fare_for_rebook))
                tvFareValue.setText(
                    getString(
                        R.string.dollar_float_value,
                        CommonUtils.formatTwoDecimals(intent.getDoubleExtra(EXTRA_FARE, 0.0))
                    )
                )
            } else {
                // The stored value is divided by 100.0 before formatting; for example 1250 becomes
                // 12.5.
                tvFareValue.setText(
                    getString(
                        R.string.dollar_float_value,
                        CommonUtils.formatTwoDecimals(CurrencyFormatter.notConfirmedFareForUpdatedDropoff / 100.0)
                    )

                )
            }
            val slideAnim: Animation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
            rlProTipsContainer.startAnimation(slideAnim)
            rlProTipsContainer.visibility = View.VISIBLE
            btnCancel.setOnClickListener(ConfirmFareClickListener(this@ConfirmUpdatedFareActivity))
            btnOk.setOnClickListener(ConfirmFareRetryClickListener(this@ConfirmUpdatedFareActivity))
            ivClose.setOnClickListener(ConfirmFareSubmitClickListener(this@ConfirmUpdatedFareActivity))
        }
    }

    fun confirmFare() {
        metricsRecorder.onFareDifferenceConfirmed(differenceDollar, true)
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun declineFare() {
        metricsRecorder.onFareDifferenceConfirmed(differenceDollar, false)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val EXTRA_FARE = "fare"
        private const val EXTRA_DIFFERENCE_DOLLAR = "differenceDollar"
        private const val EXTRA_REBOOK = "rebook"
    }
}
