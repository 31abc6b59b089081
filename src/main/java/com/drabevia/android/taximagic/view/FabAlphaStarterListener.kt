/*
 * Starts a stored alpha animator once the view animation it listens to ends, so the two play one
 * after the other.
 */
package com.drabevia.android.taximagic.view

import android.animation.ObjectAnimator
import android.view.animation.Animation

class FabAlphaStarterListener(private val fabAlphaAnimator: ObjectAnimator) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        fabAlphaAnimator.start()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
