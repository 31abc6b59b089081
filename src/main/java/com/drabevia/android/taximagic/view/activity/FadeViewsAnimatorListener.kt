/*
 * Cross-fades two views by showing the incoming one at the start and hiding the outgoing one at
 * the end.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.view.View

class FadeViewsAnimatorListener(
    private val fadeInView: View,
    private val fadeOutView: View,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fadeInView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fadeOutView.visibility = View.GONE
        // Resetting alpha keeps the hidden view fully opaque for its next showing.
        fadeOutView.alpha = 1f
    }

    /**
     * A cancelled fade leaves the outgoing view visible.
     */
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
