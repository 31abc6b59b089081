/*
 * Runs the sign-in screen, where the user enters an email or a phone number plus a password.
 * emailMode decides which field is shown and validated, and toggleSignInMode flips it. signIn
 * validates locally, logs an analytics event and calls SignInViewModel.signIn behind a progress
 * dialog with the button disabled. The collector set up in onCreate then clears the dialog and,
 * depending on the state, restores the button, opens LauncherActivity or shows an error.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.core.text.HtmlCompat

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivitySignInBinding
import com.drabevia.android.taximagic.view.state.SignInViewState
import com.drabevia.android.taximagic.view.viewmodel.SignInViewModel
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.AnalyticsLogger

class SignInActivity : TaxiMagicBaseFragmentActivity<ActivitySignInBinding>() {

    /**
     * True shows and validates the email field; false does the same for the phone field.
     */
    private var emailMode: Boolean = true
    private val viewModel: SignInViewModel by viewModels()

    /**
     * Clears the field of the mode being left, so switching back starts from an empty field.
     */
    private fun toggleSignInMode() {
        if (emailMode) {
            emailMode = false
            binding.aetEmail.setText("")
            binding.tilEmail.visibility = View.GONE
            binding.tilPhoneNumber.visibility = View.VISIBLE
            binding.btnSwitchMode.text = getString(R.string.sign_in_with_email)
        } else {
            emailMode = true
            binding.etPhoneNumber.setText("")
            binding.tilEmail.visibility = View.VISIBLE
            binding.tilPhoneNumber.visibility = View.GONE
            binding.btnSwitchMode.text = getString(R.string.sign_in_with_phone)
        }
    }

    /**
     * All checks run before deciding, so user-name and password errors can show together, and
     * anyError blocks the request if any check failed. An empty email gets the required message,
     * and other invalid text gets the invalid message.
     */
    private fun signIn() {
        val viewBinding = binding
        var anyError = false
        val userName: String = if (emailMode) {
            val trimmedEmail = viewBinding.aetEmail.text.toString().trim()
            if (CommonUtils.isValidEmail(trimmedEmail)) {
                viewBinding.tilEmail.error = null
                viewBinding.aetEmail.text.toString().trim()
            } else {
                if (viewBinding.aetEmail.text.toString().isEmpty()) {
                    viewBinding.tilEmail.error = getString(R.string.email_required)
                } else {
                    viewBinding.tilEmail.error = getString(R.string.invalid_email)
                }
                anyError = true
                ""
            }
        } else {
            if (viewBinding.countryCodePicker.isValidFullNumber()) {
                viewBinding.tilPhoneNumber.error = null
                val countryCode = viewBinding.countryCodePicker.fullNumber
                // Non-digits are stripped from the picker's full number, e.g. "+44 20" becomes
                // "4420", and that digit string is sent as the user name.
                val phone = countryCode.replace("\\D+".toRegex(), "")
                phone
            } else {
                viewBinding.tilPhoneNumber.error = getString(R.string.invalid_phone)
                anyError = true
                ""
            }
        }

        // The password is only checked for emptiness and is sent untrimmed.
        if (TextUtils.isEmpty(viewBinding.etPassword.text.toString())) {
            viewBinding.tilPassword.error = getString(R.string.empty_validation)
            anyError = true
        } else {
            viewBinding.tilPassword.error = null
        }

        if (!anyError) {
            if (emailMode) {
                AnalyticsLogger.logEvent("lifecycle", "emailSignIn", 1.0f)
            } else {
                AnalyticsLogger.logEvent("lifecycle", "phoneSignIn", 1.0f)
            }
            // The button stays disabled while the request runs; the state collector turns it back
            // on for retryable states.
            viewBinding.btnSignIn.isEnabled = false
            val password = viewBinding.etPassword.text.toString()
            showProgressDialog(null)
            viewModel.signIn(userName, password)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, true, false)
        with(binding) {
            etPassword.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSignIn.callOnClick()
                    return@setOnEditorActionListener true
                }
                false
            }
            btnSwitchMode.setOnClickListener { toggleSignInMode() }
            btnSignIn.setOnClickListener {
                signIn()
            }
            // Forgot password only records an analytics event here.
            btnForgotPassword.setOnClickListener { AnalyticsLogger.logEvent("lifecycle", "forgotPassword", 1.0f) }
            tvSignUp.setOnClickListener {
                startActivity(Intent(this@SignInActivity, RegisterAccountActivity::class.java))
            }
            tvSignUp.text = HtmlCompat.fromHtml(
                resources.getString(R.string.no_account_sign_up),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
            )

            countryCodePicker.registerCarrierNumberEditText(etPhoneNumber)
        }
        // Verification-required states only restore the button and dismiss the dialog. On success
        // the button stays disabled and LauncherActivity starts, while this activity is not
        // finished.
        collectFlow(viewModel.stateFlow) { event: SignInViewState ->
            with(binding.btnSignIn) {
                when (event) {
                    is SignInViewState.DeviceVerificationRequired, is SignInViewState.PhoneVerificationRequired -> {
                        isEnabled = true
                        dismissProgressDialog()
                    }
                    is SignInViewState.SignInSuccess -> {
                        dismissProgressDialog()
                        this.isEnabled = false
                        startActivity(Intent(this@SignInActivity, LauncherActivity::class.java))
                    }
                    is SignInViewState.SignInFailed -> {
                        dismissProgressDialog()
                        this.isEnabled = true
                        // Only a message equal to the server_error string is shown as such; any
                        // other failure shows the generic invalid-user message.
                        if (event.message == getString(R.string.server_error)) {
                            showMessage(getString(R.string.server_error))
                        } else {
                            showMessage(getString(R.string.invalid_user_info))
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "SignInActivity"
    }
}
