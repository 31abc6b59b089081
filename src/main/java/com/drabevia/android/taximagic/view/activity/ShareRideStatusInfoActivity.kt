/*
 * Shows a panel that slides up from the bottom and attaches ShareRideStatusAcceptListener to the
 * continue button and ShareRideStatusCancelListener to the close icon. Pressing back slides the
 * panel out through SlideAnimations before finishing, and finish fades the screen out. Because it
 * extends SlidingActivity, hasBackNavigation is always false.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityShareRideStatusBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class ShareRideStatusInfoActivity : SlidingActivity<ActivityShareRideStatusBinding>() {

    companion object {
        const val DEFAULT_MODE= 0
    }

    override fun finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    override fun onBackPressed() {
        SlideAnimations.hideAndFinish(requireBinding().rlSlidingView, this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        var animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top);

        val binding = requireBinding();
        binding.rlSlidingView.startAnimation(animation);
        binding.rlSlidingView.visibility = View.VISIBLE;


        binding.btnContinue.setOnClickListener(ShareRideStatusAcceptListener(this, binding));
        binding.ivClose.setOnClickListener(ShareRideStatusCancelListener(this, binding));
    }

}
