package com.drabevia.android.taximagic.view.fragments

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    // Retrieve the insets given by the system.
    val systemBarsInsets = windowInsets.getInsets(519)

    // Apply the padding dynamically based on the retrieved insets.
    view.setPadding(
        systemBarsInsets.left,
        systemBarsInsets.top,
        systemBarsInsets.right,
        systemBarsInsets.bottom,
    )

    // Return the insets unchanged.
    return windowInsets
  }
}
