/*
 * Keeps a space after the third character of a postal code while the user types; on reaching
 * maxLength it signals completion and moves focus down, as its parent does.
 */
package com.drabevia.android.taximagic.view.util

import android.text.Editable
import android.view.View
import com.drabevia.android.taximagic.view.controls.ZipCodeEditText

internal class ZipCodeFormatWatcher(private val editText: ZipCodeEditText) : ZipCodeTextWatcher(editText) {


    private var mAdding = false
    private var mRemovedDash = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (count > after && s.length > 0 && s[start] == ' ') {
            mRemovedDash = true
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (editText.maxLength > 0 && s.length == editText.maxLength) {
            editText.onInputComplete()
            editText.focusSearch(View.FOCUS_DOWN)?.requestFocus()
        } else if (mAdding) {
            // While typing, keep a space after the third character
            if (s.length > 3 && s[3].toString() != " ") {
                // Insert edits s in place; the watcher is detached during setText so the change
                // does not re-enter afterTextChanged, and then the cursor goes to the end.
                // Example: typing K1A0 becomes K1A 0.
                val formattedS = s.insert(3, " ") as CharSequence
                editText.removeTextChangedListener(this)
                editText.setText(formattedS)
                editText.addTextChangedListener(this)
                editText.setSelection(formattedS.length)
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mAdding = count > before
    }

}
