/*
 * When the balance animation ends, schedules DelayedBalanceRunnable on the main thread 10 seconds
 * later. That runnable checks the fragment's state itself, because this listener posts it
 * unconditionally.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator
import android.os.Handler
import android.os.Looper

class DelayedBalanceListener(private val fragment: HomeFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Each end creates a new Handler, so two ends within the delay post two runnables.
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedBalanceRunnable(fragment),
            10000L
        )
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
