/*
 * Any click closes the ride info screen: SlideAnimations hides the sliding view and finishes the
 * activity, and the clicked view itself is ignored.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityRideInfoBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class RideInfoSlidingViewClickListener(
    private val activity: RideInfoActivity,
    private val binding: ActivityRideInfoBinding
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        SlideAnimations.hideAndFinish(binding.llSlidingView, activity)
    }
}
