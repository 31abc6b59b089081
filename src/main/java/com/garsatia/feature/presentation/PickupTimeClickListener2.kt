/*
 * Handles a view click according to the type code. A value of 0 sends the target and view to
 * ChallengeFragment2's information handler. Any other value treats the target as a
 * PickupTimeActivity, may clear the booking's pickup time, and then slides the panel out while
 * finishing the activity.
 */
package com.garsatia.feature.presentation

import android.view.View
import android.widget.RelativeLayout
import com.drabevia.android.taximagic.databinding.ActivityPickupTimeBinding
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.activity.PickupTimeActivity

class PickupTimeClickListener2(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ChallengeFragment2.onInformationClick(target as ChallengeFragment2, view)
            }
            else -> {
                val activity = target as PickupTimeActivity
                // The pickup time is reset only when the launching intent set this extra to true,
                // and a missing extra counts as false.
                if (activity.intent.getBooleanExtra("extra_reset_time_on_cancel", false)) {
                    activity.bookingRepository.setPickupTime(null)
                }
                val rlSlidingView: RelativeLayout = (activity.requireBinding() as ActivityPickupTimeBinding).rlSlidingView
                SlideAnimations.hideAndFinish(rlSlidingView, activity)
            }
        }
    }
}
