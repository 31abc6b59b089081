/*
 * Shows a code-entry screen for email verification. The token from the launching intent goes to
 * VerifyEmailViewModel, the code typed in etCode is submitted behind a progress dialog, and states
 * from stateLiveData either return RESULT_OK or show an error. The subtitle names the email held
 * by businessProfileRepository, and the resend button asks the view model for a new code.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityVerifyPhoneBinding
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState
import com.drabevia.android.taximagic.view.viewmodel.VerifyEmailViewModel
import com.drabevia.android.taximagic.AppDependencies

class VerifyEmailActivity : TaxiMagicBaseFragmentActivity<ActivityVerifyPhoneBinding>() {
    companion object {
        private const val TAG = "VerifyEmailActivity"

        private const val EXTRA_TOKEN = "token"
    }

    private val businessProfileRepository = AppDependencies.businessProfileRepository

    /**
     * A code is auto-submitted only when it has exactly this length.
     */
    private val CODE_DISPLAY_MAX_LENGTH = 6

    private val viewModel: VerifyEmailViewModel by viewModels()

    /**
     * Runs when the OTP field reports ready; a code of any length other than six is ignored here.
     */
    private fun onCodeEntered() {
        val code = binding.etCode.text.toString()
        if (code.length == CODE_DISPLAY_MAX_LENGTH) {
            submitCode(code)
        }
    }

    private fun submitCode(code: String) {
        showProgressDialog(null)
        viewModel.submitCode(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar, true, false)

        val viewBinding = binding
        // The layout has no Skip button, so RESULT_OK comes only from a successful code check.

        viewBinding.etCode.setOnOtpReadyListener { onCodeEntered() }
        // Done submits the typed text at any length, unlike the ready listener.
        viewBinding.etCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode(viewBinding.etCode.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        viewBinding.etCode.requestFocus()
        viewBinding.tvSubtitle.text =
            getString(
                R.string.enter_the_code_sent_to,
                businessProfileRepository.email,
            )
        viewBinding.btnResend.setOnClickListener {
            viewModel.resendCode()
        }

        // The launching intent must carry the "token" extra; without it the !! throws and onCreate
        // fails.
        viewModel.token = intent.getStringExtra(EXTRA_TOKEN)!!
        // Success returns RESULT_OK to the caller and closes. Both failure states clear the
        // progress dialog and keep the screen open for another try, and any other state is
        // ignored.
        viewModel.stateLiveData.observe(this, Observer { viewState ->
            when (viewState) {
                is VerifyEmailViewState.EmailVerified -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                is VerifyEmailViewState.EmailVerificationFailed -> {
                    dismissProgressDialog()
                    showMessage(getString(R.string.verification_code_failed))
                }

                is VerifyEmailViewState.VerificationCodeSendingFailed -> {
                    dismissProgressDialog()
                    MessageDialog(this@VerifyEmailActivity).apply {
                        setMessageRes(R.string.code_sending_failed)
                        setPositiveButton(R.string.ok) { d, _ -> d.dismiss() }
                        show()
                    }
                }

                else -> {} // no-op
            }
        })
    }

    /**
     * Home is consumed here and is not passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
