/*
 * Dismisses the pickup instructions screen. The result is set to RESULT_CANCELED, and then the
 * sliding view and host are handed to SlideAnimations.hideAndFinish.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityPickupInstructionsBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class PickupInstructionsClickListener(private val host: PickupInstructionsActivity,
                                      private val binding: ActivityPickupInstructionsBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The result is set first so that it is in place before the activity finishes.
        host.setResult(Activity.RESULT_CANCELED)
        SlideAnimations.hideAndFinish(binding.rlSlidingView, host)
    }
}
