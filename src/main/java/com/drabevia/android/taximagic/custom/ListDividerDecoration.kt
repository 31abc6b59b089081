/*
 * Draws a single divider at the top of the RecyclerView's first attached child, beneath the item
 * views because it runs in onDraw.
 */
package com.drabevia.android.taximagic.custom

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {
    private val mBounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val left: Int
        val right: Int

        // With clipToPadding the divider spans only the padded area and drawing is clipped to it;
        // otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // An empty list draws nothing, but the saved canvas state must still be restored.
        val child = parent.getChildAt(0) ?: run {
            canvas.restore()
            return
        }
        parent.getDecoratedBoundsWithMargins(child, mBounds)

        val bottom = mBounds.top + mDivider.intrinsicHeight

        mDivider.setBounds(left, mBounds.top, right, bottom)
        mDivider.draw(canvas)

        canvas.restore()
    }
}
