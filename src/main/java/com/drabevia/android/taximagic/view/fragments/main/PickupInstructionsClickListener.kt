/*
 * On click, records a metrics event and opens PickupInstructionsActivity with the view model's
 * pickup instructions in the instructions extra. When no instructions exist, the click does
 * nothing.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.content.Intent
import android.view.View
import com.drabevia.android.taximagic.view.activity.PickupInstructionsActivity

class PickupInstructionsClickListener(
    val fragment: ActiveRideFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pickupInstructions = fragment.viewModel.pickupInstructions
        if (pickupInstructions != null) {
            // The metric is recorded only when the screen will actually open.
            fragment.metricsRecorder.onViewPickupInstructions()

            val intent = Intent(fragment.requireContext(), PickupInstructionsActivity::class.java)
            intent.putExtra("instructions", pickupInstructions)
            fragment.startActivity(intent)
        }
    }
}
