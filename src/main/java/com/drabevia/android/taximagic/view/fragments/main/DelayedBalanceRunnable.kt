/*
 * Fades the delayed balance text from fully opaque to transparent. It runs only while the fragment
 * has an activity and that activity is resumed.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.ObjectAnimator
import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.MainActivity

class DelayedBalanceRunnable(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity
        // Checked because this runs after a delay, by which time the fragment may be detached or
        // its activity paused.
        if (activity != null && (activity as MainActivity).isResumed) {
            val binding = fragment.requireBinding()

            val animator = ObjectAnimator.ofFloat(
                binding.tvAarBalanceDelayed, View.ALPHA, 1.0f, 0.0f
            )
            // The fade lasts 400 ms after a start delay taken from the fade-duration resource.
            animator.setDuration(400)
            animator.startDelay = fragment.resources.getInteger(R.integer.duration_animation_fade)
                .toLong()
            animator.addListener(BalanceHideAnimatorListener(binding))
            animator.start()
        }
    }
}
