/*
 * Click handler for HomeFragment's street hail action: it records the click through the fragment's
 * metricsRecorder, then starts StreetHailActivity from the fragment's context.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.content.Intent
import android.view.View
import com.drabevia.android.taximagic.view.activity.StreetHailActivity

internal class StreetHailClickHandler(private val fragment: HomeFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.run {
      metricsRecorder.onStreetHailClicked()
      startActivity(Intent(requireContext(), StreetHailActivity::class.java))
    }
  }
}
