/*
 * Shows a panel of choices that slides up from the bottom. It wires two option rows and a close
 * icon to their click listeners, and its back press slides the panel out through ProTipsHelper.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabevia.android.taximagic.R
import booking.BusinessRidesClickListener
import util.CloseClickListener
import util.ProTipsHelper
import ui.CancelClickListener

class NumberOfPassengersActivity: TaxiMagicBaseFragmentActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    companion object {
        /**
         * Intent extra key for a passenger count; it is not read in this class.
         */
        const val EXTRA_NUMBER_OF_PASSENGERS = "number_of_passengers"
    }

    /**
     * Does not call super, so back only runs the slide-out and never finishes the activity
     * directly.
     */
    override fun onBackPressed() {
        ProTipsHelper.slideOut(this, findViewById<LinearLayout>(R.id.llSlidingView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_number_of_passengers)
        // The panel is made visible right after its animation starts, so it appears as it slides
        // in.
        val slideFromBottomAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        findViewById<LinearLayout>(R.id.llSlidingView).startAnimation(slideFromBottomAnim)
        findViewById<LinearLayout>(R.id.llSlidingView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOne).setOnClickListener(BusinessRidesClickListener(this))
        findViewById<TextView>(R.id.tvTwo).setOnClickListener(CancelClickListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(CloseClickListener(this))
    }
}
