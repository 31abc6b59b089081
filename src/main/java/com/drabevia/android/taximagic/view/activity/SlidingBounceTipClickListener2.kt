/*
 * Click handler for the sliding tip screen. Each tap records a click metric, then passes the
 * sliding layout and the activity to SlideAnimations.hideAndFinish.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.util.SlideAnimations

class SlidingBounceTipClickListener2(
    private val activity: SlidingBounceTipActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.run {
            metricsRecorder.recordClick()
            with(requireBinding()) {
                // Inside with, this is the binding, so this@run is needed to pass the activity
                // itself.
                SlideAnimations.hideAndFinish(rlSlidingView, this@run)
            }
        }
    }

}
