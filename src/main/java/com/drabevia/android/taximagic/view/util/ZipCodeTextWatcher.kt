/*
 * Watches postal code input and, once its length equals a positive maxLength, calls
 * onInputComplete and moves focus to the next view below.
 */
package com.drabevia.android.taximagic.view.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.drabevia.android.taximagic.view.controls.ZipCodeEditText

internal open class ZipCodeTextWatcher(private val editText: ZipCodeEditText) : TextWatcher {

    private var isTextChanged = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        isTextChanged = true
        // A maxLength of zero or less turns this off, and it fires only when the length is exactly
        // maxLength, not above it.
        if (editText.maxLength > 0 && s.length == editText.maxLength) {
            editText.onInputComplete()
            editText.focusSearch(View.FOCUS_DOWN)?.requestFocus()
        }
    }
}
