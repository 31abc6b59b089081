/*
 * Shows a fare for the user to confirm, in a panel that slides up from the bottom. With the
 * "rebook" extra set, it relabels the cancel button and fare label and shows the dollar amount
 * from the "fare" extra. Otherwise it shows FareManager.fareCents() converted to dollars. The
 * three controls are handed to listeners that get this activity, and back reports a cancel to the
 * caller.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevia.android.taximagic.R

import com.drabevia.android.taximagic.common.util.CommonUtils


import fare.FareManager

import confirmfare.AcceptClickListener
import confirmfare.BookButtonListener
import confirmfare.ConfirmFareOkListener

class ConfirmUpdatedFareActivity : TaxiMagicBaseFragmentActivity() {

    override fun finish() {
        super.finish()

        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // The caller receives RESULT_CANCELED on back, and finish then applies the fade-out.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updated_fare)

        // Without this extra the fare comes from FareManager instead. In rebook mode a missing
        // "fare" extra shows 0.0.
        if (intent.getBooleanExtra(EXTRA_REBOOK, false)) {
            (findViewById(R.id.btnCancel) as Button).text = getString(R.string.cancel_booking)
            (findViewById(R.id.tvFareLabel) as TextView).text = getString(R.string.fare_for_rebook)
            (findViewById(R.id.tvFareValue) as TextView).text = getString(
                R.string.dollar_float_value,
                CommonUtils.formatFare(intent.getDoubleExtra(EXTRA_FARE, 0.0))
            )
        } else {
            (findViewById(R.id.tvFareValue) as TextView).text = getString(
                R.string.dollar_float_value,
                CommonUtils.formatFare(FareManager.fareCents() / 100.0)
            )
        }

        val slideFromBottomToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_bottom_to_top)
        findViewById<LinearLayout>(R.id.rlProTipsContainer).apply {
            startAnimation(slideFromBottomToTop)
            visibility = View.VISIBLE
        }

        // The cancel button is handled by AcceptClickListener and the close icon by
        // BookButtonListener.
        findViewById<Button>(R.id.btnCancel).setOnClickListener(AcceptClickListener(this))
        findViewById<Button>(R.id.btnOk).setOnClickListener(ConfirmFareOkListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(BookButtonListener(this))
    }

    companion object {
        /**
         * These keys are private, so a caller must put the same literal strings ("rebook", "fare")
         * on the intent.
         */
        private const val EXTRA_REBOOK = "rebook"
        private const val EXTRA_FARE = "fare"
    }
}
