/*
 * A text field that, when delete is released on an empty field, moves focus to the nearest
 * focusable view above it instead of passing the key on. Each field also gets a focus listener at
 * construction, and maxLength replaces its input filters with a single length filter.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

open class AddCreditCardEditText : AnnounceErrorForAccessibilityEditText {
    private var isTextChanged: Boolean = false
    var maxLength = DEFAULT_LENGTH
        set(value) {
            field = value
            // The whole filter array is replaced, so any filter set earlier is dropped.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnFocusChangeListener(AddCreditCardFocusListener(this))
    }

    constructor(context: Context?) : super(context) {
        setOnFocusChangeListener(AddCreditCardFocusListener(this))
    }

    companion object {
        const val DEFAULT_LENGTH = 0
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Focus moves only when the field is already empty and isTextChanged is false. The key is
        // then consumed and isTextChanged is left unchanged.
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0 && !isTextChanged) {
            this.focusSearch(View.FOCUS_UP)?.requestFocus()
            return true
        }
        // Any other key-up resets the flag before the key is handled normally.
        isTextChanged = false
        return super.onKeyUp(keyCode, event)
    }

}
