/*
 * Animator listener that clears the address bar's tag when an animation ends or is cancelled; only
 * on cancel does it also reset the bar's background to the address divider color before clearing
 * the tag.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.animation.Animator
import android.view.View
import androidx.core.content.ContextCompat
import com.drabevia.android.taximagic.R

internal class AnimatorBackgroundResetListener(
    private val addressBar: View,
    private val fragment: ActiveRideFragment
) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {}

  override fun onAnimationEnd(animation: Animator) {
    addressBar.tag = null
  }

  override fun onAnimationCancel(animation: Animator) {
    addressBar.setBackgroundColor(
        ContextCompat.getColor(fragment.requireContext(), R.color.address_divider_color),
    )
    addressBar.tag = null
  }

  override fun onAnimationRepeat(animation: Animator) {}
}
