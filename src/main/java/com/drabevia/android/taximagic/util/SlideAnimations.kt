/*
 * Runs slide animations loaded from resources. hideAndFinish slides a view toward the bottom, then
 * hides it and finishes the activity. slideDown and slideUp attach ShowOnStartListener or
 * HideOnEndListener, so a text view appears as it slides in or disappears after it slides out.
 */
package com.drabevia.android.taximagic.util

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.PaymentInRideActivity

object SlideAnimations {
    @JvmStatic
    fun hideAndFinish(slidingView: View, activity: Activity) {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_from_top_to_bottom)

        if (anim != null) {
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    slidingView.visibility = View.GONE
                    // The activity finishes only after the slide completes, so the exit motion is
                    // seen first.
                    activity.finish()
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            slidingView.startAnimation(anim)
        }
    }

    @JvmStatic
    fun slideDown(ctx: PaymentInRideActivity, view: TextView?) {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_down)
        if (anim != null) {
            anim.setAnimationListener(ShowOnStartListener(view))
            anim.reset()
            // Cancels any animation still running on the view so this one replaces it.
            view?.clearAnimation()
            view?.startAnimation(anim)
        }
    }

    @JvmStatic
    fun slideUp(ctx: PaymentInRideActivity, view: TextView?) {
        val anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_up)
        if (anim != null) {
            anim.setAnimationListener(HideOnEndListener(view))
            anim.reset()
            view?.clearAnimation()
            // With a null view, the animation is loaded but never started, so its listener never
            // fires.
            view?.startAnimation(anim)
        }
    }
}
