/*
 * A bottom-sheet behavior that wraps the material library's touch handling. An
 * IllegalArgumentException thrown while intercepting or handling a touch is logged and reported as
 * not handled, so it does not propagate. Touch events with a negative action index are never
 * passed to the base behavior.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.Logger2

class CurbBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    /**
     * This is the constructor a layout uses when it names this class as a view's behavior.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(parent, child, event)
        } catch (e: IllegalArgumentException) {
            Logger2.logError(e, "onInterceptTouchEvent failed", TAG)
            return false
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        try {
            // Events with a negative action index are swallowed.
            if (event.actionIndex >= 0) {
                return super.onTouchEvent(parent, child, event)
            }
        } catch (e: IllegalArgumentException) {
            // After the failure is logged, control falls through to the shared false return below.
            Logger2.logError(e, "onTouchEvent failed", TAG)
        }

        return false
    }

    companion object {
        private const val TAG: String = "CurbBottomSheetBehavior"
    }
}
