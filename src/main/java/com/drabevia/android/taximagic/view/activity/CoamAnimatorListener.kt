/*
 * Waits for an animation to end, then posts the balance fade to the main thread ten seconds later;
 * start, repeat and cancel do nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.os.Handler
import android.os.Looper

class CoamAnimatorListener(private val activity: CoamActivity) : Animator.AnimatorListener {
	override fun onAnimationCancel(animation: Animator) {

	}

	override fun onAnimationEnd(animation: Animator) {
		val handler = Handler(Looper.getMainLooper())
		handler.postDelayed(CoamBalanceFadeRunnable(activity), 10000L)
	}

	override fun onAnimationRepeat(animation: Animator) {

	}

	override fun onAnimationStart(animation: Animator) {

	}
}
