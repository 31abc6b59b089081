/*
 * Submits the verification code when the keyboard action key is pressed. The text of etCode is
 * read, and only when it is exactly six characters is a progress dialog shown and
 * SubmitVerificationCodeCoroutine launched in the view model's scope.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.view.viewmodel.SubmitVerificationCodeCoroutine

internal class OtpEditorActionListener(private val host: EmailAndPhoneOTPVerificationActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val code = host.requireBinding().etCode.text.toString()
        // Submit as soon as the full six-digit code has been entered
        if (code.length == 6) {
            host.showProgressDialog(null)
            val viewModel = host.viewModel
            viewModel.viewModelScope.launch(block = SubmitVerificationCodeCoroutine(viewModel, code))
        }
        // Every editor action is consumed, even when the code is too short, so the keyboard's
        // default action never runs.
        return true
    }


}
