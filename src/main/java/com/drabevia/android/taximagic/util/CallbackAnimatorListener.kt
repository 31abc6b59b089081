/*
 * Adapts an optional no-argument callback into an Animator listener that calls it only when an
 * animation ends, and ignores start, repeat and cancel events.
 */
package com.drabevia.android.taximagic.util

import android.animation.Animator

class CallbackAnimatorListener(
    private val onAnimationFinished: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onAnimationFinished?.invoke()
    }
}
