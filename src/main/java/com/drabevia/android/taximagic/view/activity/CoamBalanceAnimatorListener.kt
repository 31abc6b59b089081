/*
 * When the balance animation ends, hides the delayed balance text on the Coam screen; the start,
 * repeat and cancel callbacks are empty.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding

class CoamBalanceAnimatorListener(
    private val activity: CoamActivity,
    private val binding: ActivityCoamBinding
) : Animator.AnimatorListener {

    public override fun onAnimationCancel(animator: Animator) {
    }

    public override fun onAnimationEnd(animator: Animator) {
        // If the activity is not resumed when the animation ends, the text keeps its current
        // visibility.
        if (activity.isResumed()) {
            binding.tvAarBalanceDelayed.visibility = View.GONE
        }
    }

    public override fun onAnimationRepeat(animator: Animator) {
    }

    public override fun onAnimationStart(animator: Animator) {
    }
}
