/*
 * Cancel button of the share ride status screen: it sets RESULT_CANCELED for the calling activity,
 * then slides the panel away and finishes.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityShareRideStatusBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class ShareRideStatusCancelListener(
    private val activity: ShareRideStatusInfoActivity,
    private val binding: ActivityShareRideStatusBinding
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        // Set before the finish starts, so the caller sees an explicit cancel.
        activity.setResult(Activity.RESULT_CANCELED)
        SlideAnimations.hideAndFinish(binding.rlSlidingView, activity)
    }
}
