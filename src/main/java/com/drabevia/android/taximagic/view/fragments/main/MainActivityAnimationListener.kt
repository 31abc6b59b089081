/*
 * Runs when a HomeFragment animation ends. It shows the delayed balance message only while the
 * activity is resumed, then resets the animation flag.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator
import com.drabevia.android.taximagic.view.activity.MainActivity

class MainActivityAnimationListener(private val fragment: HomeFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val activity = fragment.activity
        if (activity != null && (activity as MainActivity).isResumed) {
            fragment.showArrBalanceDelayedMessage()
        }

        // Runs in every case, including when the activity is gone or paused and the message was
        // skipped.
        fragment.resetAarAnimationFlag()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
