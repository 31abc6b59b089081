/*
 * Pads the view by the system bar insets, using the larger of the keyboard and system bar bottom
 * insets, and returns the insets unconsumed.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val insetsIME = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        view.setPadding(
            insetsSystemBars.left,
            insetsSystemBars.top,
            insetsSystemBars.right,
            Math.max(insetsIME.bottom, insetsSystemBars.bottom)
        )
        return windowInsets
    }
}
