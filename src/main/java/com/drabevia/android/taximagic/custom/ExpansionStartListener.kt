/*
 * Marks an ExpandableLayout as in motion, collapsing or expanding, as soon as an expansion
 * animation starts.
 */
package com.drabevia.android.taximagic.custom

import android.animation.Animator

class ExpansionStartListener(
        private val layout: ExpandableLayout,
        private val destExpansion: Float) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        // A target of exactly 0f picks COLLAPSING; any other target, even a partial one, picks
        // EXPANDING.
        layout.state = if (destExpansion == 0f) ExpandableLayout.ExpansionState.COLLAPSING else ExpandableLayout.ExpansionState.EXPANDING
    }
}
