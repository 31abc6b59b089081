package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.R

// Handle window insets for edge-to-edge
class DrawerWindowInsetsListener(private val fragment: HomeFragment) : OnApplyWindowInsetsListener {
  /**
   * Example: a 168px action bar height and a 72px top inset give the drawer list a 240px top
   * margin.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars =
      insets.getInsets(519)
    // Apply the insets paddings to the view (left, top, right, bottom)
    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

    // Directly update margins for drawerList
    (fragment.binding.drawerList.getLayoutParams() as DrawerLayout.LayoutParams).setMargins(
      0,
      fragment.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) + systemBars.top,
      0,
      systemBars.bottom
    )
    // The insets are returned unconsumed, so child views still receive them.
    return insets
  }
}
