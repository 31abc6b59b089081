/*
 * Animator listener for a cross-fade: the incoming view is made visible when the animation starts,
 * and the outgoing view is removed from layout when it ends. Cancel and repeat do nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.view.View

class FadeAnimatorListener(
    private val fadeInView: View,
    private val fadeOutView: View
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fadeInView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fadeOutView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
