/*
 * Resets the fragment's QR code animation flag when the animation ends. Android also calls
 * onAnimationEnd after a cancel, so cancelling resets the flag too.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator

class StepDAnimatorListener(
    private val fragment: HomeFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        fragment.resetQrCodeAnimationFlag()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
