/*
 * Global-layout listener that calls its callback only when the view's width or height differs from
 * the last pair it saw.
 */
package com.drabevia.android.taximagic.common.util

import android.view.View
import android.view.ViewTreeObserver

class SizeChangeListener(private val view: View, private val onSizeChanged: () -> Unit) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starting at 0 means a view that is still 0x0 triggers nothing.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    override fun onGlobalLayout() {
        val newWidth = view.width
        val newHeight = view.height

        if (newWidth != lastWidth || newHeight != lastHeight) {
            onSizeChanged()
            lastWidth = newWidth
            lastHeight = newHeight
        }
    }
}
