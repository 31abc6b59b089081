package com.drabevia.android.taximagic.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for a screen or for one of its views.
 */
object KeyboardUtils {

    /** Hides the keyboard from whatever view has focus; nothing happens when none has. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        activity.currentFocus?.let { hideKeyboard(it) }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the keyboard for the focused view, if there is one. */
    @JvmStatic
    fun showKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
