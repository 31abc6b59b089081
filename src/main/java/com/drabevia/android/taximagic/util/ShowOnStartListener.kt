/*
 * Animation listener that makes its view VISIBLE when the animation starts, so the view shows
 * while it slides in.
 */
package com.drabevia.android.taximagic.util

import android.view.View
import android.view.animation.Animation

class ShowOnStartListener(private val view: View?) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {
        view?.visibility = View.VISIBLE
    }
}
