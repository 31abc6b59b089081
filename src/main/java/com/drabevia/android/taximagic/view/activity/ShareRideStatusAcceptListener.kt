/*
 * Accept button of the share ride status screen: it sets RESULT_OK for the calling activity, then
 * slides the panel away and finishes.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityShareRideStatusBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class ShareRideStatusAcceptListener(
    private val activity: ShareRideStatusInfoActivity,
    private val binding: ActivityShareRideStatusBinding
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        // The result is set before the finish starts, so the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        SlideAnimations.hideAndFinish(binding.rlSlidingView, activity)
    }
}
