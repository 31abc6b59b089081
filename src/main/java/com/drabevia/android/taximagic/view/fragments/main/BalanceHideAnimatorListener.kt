/*
 * Hides the delayed balance text when an animation finishes, setting it to GONE so it stops taking
 * layout space.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator
import android.view.View
import com.drabevia.android.taximagic.databinding.FragmentHomeBinding

class BalanceHideAnimatorListener(private val binding: FragmentHomeBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still hides
        // the view.
        binding.tvAarBalanceDelayed.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
