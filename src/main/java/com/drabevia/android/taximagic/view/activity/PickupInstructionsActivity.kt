/*
 * Shows the pickup instructions passed in the launching intent inside a panel that slides up from
 * the bottom when the screen opens. The back key and the close icon both hand the panel and the
 * activity to SlideAnimations.hideAndFinish, and finish replaces the usual exit transition with a
 * fade-out.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityPickupInstructionsBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class PickupInstructionsActivity : SlidingActivity<ActivityPickupInstructionsBinding>() {
    companion object {
        /**
         * Intent extra key for the instruction text; a missing extra leaves the text view empty.
         */
        private const val EXTRA_INSTRUCTIONS = "instructions"
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        SlideAnimations.hideAndFinish(binding.rlSlidingView, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        binding.apply {
            rlSlidingView.startAnimation(anim)
            rlSlidingView.visibility = View.VISIBLE
            tvInstructions.text = intent.getStringExtra(EXTRA_INSTRUCTIONS)
            ivClose.setOnClickListener { SlideAnimations.hideAndFinish(rlSlidingView, this@PickupInstructionsActivity) }
        }
    }

}
