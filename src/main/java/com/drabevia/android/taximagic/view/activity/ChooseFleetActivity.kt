/*
 * Shows the fleet list in a panel that slides up from the bottom. FleetListFragment is added on
 * create, and the fare-estimate hint is hidden when there are no selected estimates. Close, back
 * and the fragment's finish callback all close the screen through SlideAnimations.hideAndFinish,
 * and finish then plays a fade-out.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityChooseFleetBinding
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.fragments.FleetListFragment
import callbacks.ActivityFinishListener

class ChooseFleetActivity : SlidingActivity<ActivityChooseFleetBinding>(), ActivityFinishListener {

    companion object {
        const val DEFAULT_FLAG = 0

    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 means no enter animation, so only the fade-out plays.
        overridePendingTransition(DEFAULT_FLAG, R.anim.activity_fade_out)
    }

    override fun onFinishRequested(success: Boolean) {
        if (success) {
            // Only a successful finish sets RESULT_OK; any other outcome keeps the activity's
            // default result.
            setResult(Activity.RESULT_OK)
        }
        SlideAnimations.hideAndFinish(requireBinding.rlProTipsContainer, this)
    }

    override fun onBackPressed() {
        SlideAnimations.hideAndFinish(requireBinding.rlProTipsContainer, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slideAnimFromBottom =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        val binding = requireBinding
        binding.rlProTipsContainer.startAnimation(slideAnimFromBottom)
        binding.rlProTipsContainer.visibility = View.VISIBLE
        if (serviceTypesRepository.getSelectedFareEstimates() == null) {
            binding.tvFareEstimatedHint.visibility = View.GONE
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.choose_fleet_fragment, FleetListFragment())
        transaction.commit()

        binding.ivClose.setOnClickListener {
            SlideAnimations.hideAndFinish(binding.rlProTipsContainer, this)
        }
    }
}
