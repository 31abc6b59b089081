/*
 * Handles the keyboard's Done action on the sign-in password field by trying sign-in on the given
 * SignInFragment and then hiding the keyboard.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.drabevia.android.taximagic.util.KeyboardUtils

class PasswordEditorActionListener(private val fragment: SignInFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.attemptSignIn()
            val requireActivity = fragment.requireActivity()
            KeyboardUtils.hideKeyboard(requireActivity)
            // Returning true consumes Done; any other action returns false, so the default
            // handling applies.
            return true
        }
        return false
    }
}
