/*
 * Shows a panel that slides up from the bottom when the screen opens and fades out when it
 * finishes. The back key is routed to a helper that hides the panel. The continue and close
 * controls each get a listener built with this activity.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drabevia.android.taximagic.R
import g8.BookButtonListener
import h8.AddCardButtonClickListener
import m9.ProTipsHelper

class ShareRideStatusInfoActivity : TaxiMagicBaseFragmentActivity() {
    override fun finish() {
        super.finish()
        // Passing 0 as the enter animation means the screen underneath appears without animation
        // while this one fades out.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    public override fun onBackPressed() {
        // super is not called, so back does not finish the activity here; the helper receives the
        // activity and the sliding panel instead.
        ProTipsHelper.hideSlidingView(this, findViewById<RelativeLayout>(R.id.rlSlidingView));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share_ride_status)

        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)

        findViewById<RelativeLayout>(R.id.rlSlidingView).startAnimation(anim)
        findViewById<RelativeLayout>(R.id.rlSlidingView).visibility = View.VISIBLE

        findViewById<Button>(R.id.btnContinue).setOnClickListener(BookButtonListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(AddCardButtonClickListener(this))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
