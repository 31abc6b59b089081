/*
 * Fades the delayed balance text from opaque to clear over 400 ms, after a start delay read from
 * the fade-duration resource, and only while the activity is resumed.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.drabevia.android.taximagic.R

class CoamBalanceFadeRunnable(val activity: CoamActivity) : Runnable {
	override fun run() {
		activity.apply {
			if (isResumed) {
				val localBinding = requireBinding()
				val animator =
					ObjectAnimator.ofFloat(localBinding.tvAarBalanceDelayed, View.ALPHA, 1f, 0f).setDuration(400L)
				AnimatorSet().play(animator)

				val fadeDuration = resources.getInteger(R.integer.duration_animation_fade).toLong()
				animator.startDelay = fadeDuration
				// The end listener gets the same binding captured above.
				animator.addListener(CoamBalanceAnimatorListener(this, localBinding))
				animator.start()
			}
		}
	}
}
