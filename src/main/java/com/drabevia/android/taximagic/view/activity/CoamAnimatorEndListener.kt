/*
 * Reacts only to an animation ending on the Coam screen: it hides the arr views, then shows
 * service types if the activity still holds a binding; the other callbacks do nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator

class CoamAnimatorEndListener(
    private val activity: CoamActivity
) : Animator.AnimatorListener {

    public override fun onAnimationCancel(animator: Animator) {
    }

    public override fun onAnimationEnd(animator: Animator) {
        activity.hideArrViews()
        if (activity.getBindingOrNull() != null) {
            activity.showServiceTypes()
        }
    }

    public override fun onAnimationRepeat(animator: Animator) {
    }

    public override fun onAnimationStart(animator: Animator) {
    }
}
