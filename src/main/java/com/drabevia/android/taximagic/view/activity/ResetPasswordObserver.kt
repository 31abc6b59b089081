/*
 * Wraps a function as a LiveData Observer, forwarding each reset-password state it receives to
 * that function unchanged.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.view.state.ResetPasswordViewState

class ResetPasswordObserver(val function: (resetPasswordViewState: ResetPasswordViewState?) -> Unit) :
    Observer<ResetPasswordViewState> {
    override fun onChanged(value: ResetPasswordViewState) {
        function(value)
    }
}
