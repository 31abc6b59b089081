/*
 * Opens the sliding bounce tip screen for the current ride with a fade-in and no exit animation,
 * after resetting the recorder's shown flag.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.SlidingBounceTipActivity

class SlidingBounceTipClickListener(
    private val fragment: InStreetHailRideFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.metricsRecorder.setSlidingBounceTipShown(false)
        val intent = SlidingBounceTipActivity.createIntent(
            fragment.requireContext(),
            fragment.viewModel.getRideId(),
            false
        )
        fragment.startActivity(intent)
        // Called right after startActivity, so the transition applies to the launch just made.
        fragment.requireActivity().overridePendingTransition(R.anim.activity_fade_in, 0)
    }
}
