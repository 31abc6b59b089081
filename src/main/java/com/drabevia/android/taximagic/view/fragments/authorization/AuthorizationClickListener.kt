/*
 * Click handler that starts a sign-in attempt on the fragment and then hides the keyboard; the
 * clicked view itself is ignored.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import android.view.View
import com.drabevia.android.taximagic.util.KeyboardUtils

class AuthorizationClickListener(val fragment: SignInFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.attemptSignIn()
        KeyboardUtils.hideKeyboard(fragment.requireActivity())
    }
}
