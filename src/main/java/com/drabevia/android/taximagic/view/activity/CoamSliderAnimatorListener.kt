/*
 * When a slider animation ends, hides the service types ad container and applies the peek height
 * held in a shared Ref, but only while the activity is resumed. Start, repeat and cancel do
 * nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding
import kotlin.jvm.internal.Ref

class CoamSliderAnimatorListener (
    private val activity: CoamActivity,
    private val binding: ActivityCoamBinding,
    private val sliderPeekHeight: Ref.DoubleRef
): Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (activity.isResumed) {
            binding.serviceTypesAdContainer.visibility = View.GONE
            // The Ref is read when the animation ends, so later updates count, and toInt
            // truncates, for example 2.9 becomes 2.
            activity.setSliderPeekHeight(sliderPeekHeight.element.toInt())
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
