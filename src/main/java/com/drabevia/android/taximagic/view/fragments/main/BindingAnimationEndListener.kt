/*
 * Runs when the home start animation ends. It always marks the animation finished, then chains the
 * promo-code animation only if the view binding still exists.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator

class BindingAnimationEndListener(private val fragment: HomeFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.markStartAnimationFinished()

        // The view may be destroyed before the animation ends; without this check
        // animatePromoCodes would run against a missing binding.
        if (fragment.bindingOrNull != null) {
            fragment.animatePromoCodes()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
