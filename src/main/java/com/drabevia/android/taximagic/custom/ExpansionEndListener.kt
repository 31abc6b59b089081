/*
 * Sets an ExpandableLayout's final state when an expansion animation ends, unless a shared flag
 * marks the run canceled.
 */
package com.drabevia.android.taximagic.custom

import android.animation.Animator
import kotlin.jvm.internal.Ref

class ExpansionEndListener(
    private val isCanceled: Ref.BooleanRef,
    private val layout: ExpandableLayout,
    private val destExpansion: Float) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        if (!isCanceled.element) {
            // Only a target of exactly 0f counts as collapsed; any other value, such as 0.5f,
            // yields EXPANDED.
            layout.state = if (destExpansion == 0f) ExpandableLayout.ExpansionState.COLLAPSED else ExpandableLayout.ExpansionState.EXPANDED
        }
    }
}
