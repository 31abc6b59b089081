/*
 * Pro-tips screen where the user picks a passenger count. The container slides up on creation, and
 * each option has its own click listener. selectPassengers stores the count, notifies
 * PassengerAnalytics and then hides the container. Back press and hideProTips both hide through
 * ProTipsHelper instead of finishing directly, and finish replaces the exit transition with a
 * fade-out.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import g8.BookButtonListener
import h8.AddCardButtonClickListener
import h9.AllRidesClickListener
import h9.BusinessRidesClickListener
import kotlinx.android.synthetic.main.activity_co_pay_passengers.*
import m9.CloseClickListener
import m9.ProTipsHelper
import n9.CancelClickListener
import q8.PassengerAnalytics
import q8.PassengerPreferences
import w9.ProTipsHost

/**
 * UI for pro-tips activity
 */
class CoPayPassengersActivity : TaxiMagicBaseFragmentActivity(), ProTipsHost {

    override fun finish() {
        super.finish()
        // Must follow super.finish(); 0 means no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    /**
     * On back click Animate UI
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so back does not finish directly; closing is left to
        // ProTipsHelper.hide.
        ProTipsHelper.hide(this, rlProTipsContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_co_pay_passengers)
        val animation = AnimationUtils.loadAnimation(applicationContext,
                R.anim.slide_from_bottom_to_top)
        rlProTipsContainer.startAnimation(animation)
        rlProTipsContainer.visibility = View.VISIBLE
        ivClose.setOnClickListener(BookButtonListener(this))
        tvOneGuest.setOnClickListener(AddCardButtonClickListener(this))
        tvTwoGuests.setOnClickListener(AllRidesClickListener(this))
        tvPca.setOnClickListener(BusinessRidesClickListener(this))
        tvPcaAndGuest.setOnClickListener(CancelClickListener(this))
        tvJustMe.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Method to select the particular number of passengers
     */
    fun selectPassengers(numOfPassengers: Int) {
        // The count is saved before analytics are notified, so the change is already stored when
        // they run; hiding comes last.
        PassengerPreferences.setPassengers(numOfPassengers)
        PassengerAnalytics.notifyChanged()
        hideProTips()
    }

    /**
     * Method to hide Pro Tips
     */
    override fun hideProTips() {
        ProTipsHelper.hide(this, rlProTipsContainer)
    }

    companion object {

        /**
         * JvmField exposes the value to Java as a plain static field instead of a getter.
         */
        @JvmField
        val DEFAULT_PASSENGERS = 0
    }
}
