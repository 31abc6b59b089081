/*
 * Follows the same slide-up panel pattern as the share-ride status screen, with a different layout
 * and only a close control. The panel animates in on create, back is handed to the sliding-view
 * helper, and finishing fades out.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drabevia.android.taximagic.R
import h9.AllRidesClickListener
import m9.ProTipsHelper

class SharedRideInfoActivity : TaxiMagicBaseFragmentActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    public override fun onBackPressed() {
        // Without a super call the default back behaviour is skipped; hiding the panel is left to
        // the helper.
        ProTipsHelper.hideSlidingView(this, findViewById<RelativeLayout>(R.id.rlSlidingView));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shared_fare_info)

        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)

        // The animation is started before the panel is made visible; both target the same
        // rlSlidingView.
        findViewById<RelativeLayout>(R.id.rlSlidingView).startAnimation(anim)
        findViewById<RelativeLayout>(R.id.rlSlidingView).visibility = View.VISIBLE
        
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(AllRidesClickListener(this))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
