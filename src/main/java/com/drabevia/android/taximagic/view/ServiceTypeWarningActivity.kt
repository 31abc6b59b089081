/*
 * Shows a warning screen whose title, message and floating button icon come from intent extras.
 * The container slides up from the bottom, and when that animation ends a FabAlphaStarterListener
 * starts a 400 ms fade-in of the button. Back presses finish the activity, and finish adds a
 * fade-out transition. The cancel and OK buttons hand this activity to external click listeners.
 */
package com.drabevia.android.taximagic.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.drabevia.android.taximagic.R


import listeners.AcceptClickListener
import listeners.ConfirmFareOkListener

class ServiceTypeWarningActivity : TaxiMagicBaseFragmentActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    /**
     * Back does not go through super.onBackPressed and just finishes, with the fade-out from
     * finish.
     */
    override fun onBackPressed() {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_type_warning)

        val intent = intent
        val type = intent.getStringExtra(EXTRA_TYPE)
        val title = intent.getStringExtra(EXTRA_TITLE)
        val message = intent.getStringExtra(EXTRA_MESSAGE)

        (findViewById<View>(R.id.tvTitle) as TextView).text = title
        (findViewById<View>(R.id.tvMessage) as TextView).text = message

        // A null or empty type falls back to "taxi". Any other value not matched below keeps the
        // icon from the layout.
        var iconToApply = if (TextUtils.isEmpty(type)) "taxi" else type
        when (iconToApply) {
            "via" -> {
                (findViewById<View>(R.id.fab) as FloatingActionButton).setImageResource(R.drawable.ic_shared_type)
            }
            "wav" -> {
                (findViewById<View>(R.id.fab) as FloatingActionButton).setImageResource(R.drawable.ic_wav_type)
            }
            "limo" -> {
                (findViewById<View>(R.id.fab) as FloatingActionButton).setImageResource(R.drawable.ic_limo_type)
            }
            "taxi" -> {
                (findViewById<View>(R.id.fab) as FloatingActionButton).setImageResource(R.drawable.ic_taxi_type)
            }
        }

        val animBottomToTop = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        // Fades the button from fully clear to opaque over 400 ms. The listener starts it only
        // after the slide ends, so it does not run at the same time as the slide.
        val fabAlphaAnimator = ObjectAnimator.ofFloat(findViewById(R.id.fab), View.ALPHA, 0.0f, 1.0f).setDuration(400)
        animBottomToTop.setAnimationListener(FabAlphaStarterListener(fabAlphaAnimator))
        (findViewById<View>(R.id.rlProTipsContainer) as ConstraintLayout).startAnimation(animBottomToTop)
        (findViewById<View>(R.id.rlProTipsContainer) as ConstraintLayout).visibility = View.VISIBLE

        (findViewById<View>(R.id.btnCancel) as Button).setOnClickListener(AcceptClickListener(this))
        (findViewById<View>(R.id.btnOk) as Button).setOnClickListener(ConfirmFareOkListener(this))
    }

    companion object {

        /**
         * Private keys, so only code inside this class can name these extras.
         */
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_MESSAGE = "message"
    }
}
