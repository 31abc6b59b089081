/*
 * Takes the view out of layout by setting it GONE once an attached animator ends.
 */
package app.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityHider(
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
