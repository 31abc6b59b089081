/*
 * Pads the view by the system-bar insets on the left, top and right only, then returns the insets
 * unchanged for further handling.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class ChatWindowInsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(519)
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
        return windowInsets
    }

}
