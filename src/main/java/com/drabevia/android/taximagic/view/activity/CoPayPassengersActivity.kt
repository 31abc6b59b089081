/*
 * Presents a bottom sheet of passenger choices. On create it slides the panel up and gives each
 * option view and the close icon its own click listener bound to this activity. When a choice is
 * made, the count is stored, RESULT_OK is returned and the panel slides out before the activity
 * finishes.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityCoPayPassengersBinding
import com.drabevia.android.taximagic.util.SlideAnimations

/**
 * Lets the rider choose who rides along; the choice is passed to the booking repository.
 */
class CoPayPassengersActivity : SlidingActivity<ActivityCoPayPassengersBinding>() {

    /**
     * Replaces the default exit transition with a fade-out, with no enter animation for the
     * activity underneath.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // Back slides the panel away instead of closing at once; no result is set here, so the
        // caller gets the default RESULT_CANCELED.
        SlideAnimations.hideAndFinish(requireBinding().rlProTipsContainer, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slideAnim: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        with(requireBinding()) {
            rlProTipsContainer.startAnimation(slideAnim)
            rlProTipsContainer.visibility = View.VISIBLE
            ivClose.setOnClickListener(CoPayProTipsClickListener(this@CoPayPassengersActivity, this))
            tvOneGuest.setOnClickListener(CoPayPassengersOption2Listener(this@CoPayPassengersActivity))
            tvTwoGuests.setOnClickListener(CoPayPassengersOption3Listener(this@CoPayPassengersActivity))
            tvPca.setOnClickListener(CoPayPassengersOption1Listener(this@CoPayPassengersActivity))
            tvPcaAndGuest.setOnClickListener(CoPayPassengersSecondOptionListener(this@CoPayPassengersActivity))
            tvJustMe.setOnClickListener(CoPayPassengersClickListener(this@CoPayPassengersActivity))
        }
    }

    fun selectPassengerCount(passengerCount: Int) {
        bookingRepository.numberOfPassengers = passengerCount
        // The result is set before the finishing animation starts, so it is in place when the
        // activity closes.
        setResult(Activity.RESULT_OK)
        SlideAnimations.hideAndFinish(requireBinding().rlProTipsContainer, this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
