/*
 * Animation listener that sets its view to GONE once the animation finishes and ignores repeat and
 * start events.
 */
package com.drabevia.android.taximagic.util

import android.view.View
import android.view.animation.Animation

class HideOnEndListener(private val view: View?) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        view?.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
