/*
 * Drives the account sign-up screen: RegisterAccountViewModel emits states on stateFlow, and
 * handleViewState renders each one. A create-account tap runs validateInputs. The validation
 * result then sets per-field errors and, when every field passes and a network is present, may ask
 * the user to confirm the phone number before calling submitRegistration behind a progress dialog.
 * A phone-verification token launches VerifyPhoneActivity, and only its RESULT_OK makes this
 * activity return RESULT_OK and finish.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.inputmethod.EditorInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.RegisterAccountActivityBinding
import com.drabevia.android.taximagic.view.state.RegisterAccountViewState
import com.drabevia.android.taximagic.view.viewmodel.RegisterAccountViewModel
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.util.ConnectivityUtils
import com.drabevia.android.taximagic.util.KeyboardUtils
import logging.Logger2

class RegisterAccountActivity : TaxiMagicBaseFragmentActivity<RegisterAccountActivityBinding>() {

    private companion object {
        const val TAG = "RegisterAccountActivity"
    }

    private val viewModel: RegisterAccountViewModel by viewModels()

    /**
     * Renders one emitted state; each handled subtype gets its own branch, and a state with no
     * branch leaves the screen as it is.
     */
    private fun handleViewState(viewState: RegisterAccountViewState) {
        Logger2.d(TAG, "handleViewState ${viewState.javaClass.simpleName}")
        when (viewState) {
            is RegisterAccountViewState.ShowIntlPhoneVerificationWarning -> {
                dismissProgressDialog()
                startActivity(Intent(this, VerifyIntlPhoneActivity::class.java))
            }

            is RegisterAccountViewState.RequestPhoneVerificationSuccess -> {
                // The token goes in the "token" extra with "allow_skip" set to true; launching
                // through verifyPhoneLauncher rather than startActivity lets this screen react to
                // the verification result.
                viewState.token.let { responseToken ->
                    verifyPhoneLauncher.launch(
                        Intent(this, VerifyPhoneActivity::class.java).apply {
                            putExtra("token", responseToken)
                            putExtra("allow_skip", true)
                        },
                    )
                }
            }

            is RegisterAccountViewState.RequestPhoneVerificationFailed -> {
                dismissProgressDialog()
                // A null or empty message only clears the progress dialog; a dialog appears only
                // when there is text to show.
                if (!viewState.message.isNullOrEmpty()) {
                    MessageDialog(this@RegisterAccountActivity).apply {
                        setTitle(viewState.title)
                        setMessage(viewState.message)
                        setPositiveButton(R.string.ok) { d, _ -> d.dismiss() }
                        show()
                    }
                }
            }

            is RegisterAccountViewState.RegistrationFailed -> {
                // The create button is enabled again so the user can retry after reading the
                // error.
                dismissProgressDialog()
                binding.btnCreateAccount.isEnabled = true
                showMessage(viewState.errorMessage)
            }

            is RegisterAccountViewState.InputFieldsValidationResult -> {
                // Every field's error is assigned from the result, which replaces errors left over
                // from an earlier attempt.
                viewState.let {
                    val viewBinding = binding
                    viewBinding.tilFirstName.error = it.firstNameError
                    viewBinding.tilLastName.error = it.lastNameError
                    viewBinding.tilEmail.error = it.emailError
                    viewBinding.tilPhoneNumber.error = it.phoneError
                    viewBinding.tilPassword.error = it.passwordError
                    if (it.isAllInputsValid) {
                        // Registration goes ahead only when all inputs are valid and a network is
                        // available; otherwise this branch ends once the field errors are shown.
                        if (ConnectivityUtils.isNetworkAvailable(TaxiMagicApplication.getAppContext())) {
                            KeyboardUtils.hideKeyboard(this@RegisterAccountActivity)
                            // With phone verification enabled, the user first confirms the number
                            // in a dialog; OK starts registration, while Edit's handler does
                            // nothing, so the form stays open for changes.
                            if (viewModel.isPhoneVerificationEnabled()) {
                                val viewBinding = binding
                                MessageDialog(this@RegisterAccountActivity).apply {
                                    setTitle(
                                        getString(R.string.verify).format(
                                            viewBinding.countryCodePicker.fullNumber,
                                        ),
                                    )
                                    // The first name is shown with its first character
                                    // title-cased, e.g. "anna" becomes "Anna".
                                    setMessage(
                                        getString(R.string.verify_phone_dialog_message).format(
                                            viewBinding.etFirstName.text.toString()
                                                .replaceFirstChar { it.titlecase() },
                                        ),
                                    )
                                    setPositiveButton(R.string.ok) { _, _ ->
                                        showProgressDialog(null)
                                        viewModel.submitRegistration()
                                    }
                                    setNegativeButton(R.string.edit) { _, _ -> }
                                    show()
                                }
                            } else {
                                showProgressDialog(null)
                                viewModel.submitRegistration()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the form to the view model, which answers later with InputFieldsValidationResult.
     * Names and email are trimmed, but the password is passed as typed, so surrounding spaces stay
     * part of it. isIntl is true for any country other than US, e.g. "GB" lowercases to "gb" and
     * counts as international.
     */
    private fun validateInputs() {
        val viewBinding = binding
        viewModel.validateInputs(
            firstName = viewBinding.etFirstName.text.toString().trim(),
            lastName = viewBinding.etLastName.text.toString().trim(),
            email = viewBinding.etEmail.text.toString().trim(),
            password = viewBinding.etPassword.text.toString(),
            phoneNumber = viewBinding.countryCodePicker.fullNumber,
            isValid = viewBinding.countryCodePicker.isValidFullNumber(),
            isIntl = viewBinding.countryCodePicker.selectedCountryNameCode.lowercase() != "us",
        )
    }

    private val termsOfServiceLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.submitRegistration()
            }
        }

    /**
     * Only RESULT_OK from VerifyPhoneActivity completes sign-up: this activity passes RESULT_OK on
     * to its own caller and closes, while any other result leaves the form on screen.
     */
    private val verifyPhoneLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectFlow(viewModel.stateFlow, ::handleViewState)
        with(binding) {
            // The terms and privacy text is filled with URLs from configRepository and parsed as
            // HTML; the movement method set next is what makes its links respond to taps.
            tvTosPrivacyPolicyText.text = HtmlCompat.fromHtml(
                getString(
                    R.string.tos_privacy_policy,
                    AppDependencies.configRepository.getTermsUrl(this@RegisterAccountActivity),
                    AppDependencies.configRepository.getPrivacyPolicyUrl(this@RegisterAccountActivity),
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
            )
            tvTosPrivacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
            // Linking the picker to etPhoneNumber makes fullNumber and isValidFullNumber reflect
            // what the user typed.
            countryCodePicker.registerCarrierNumberEditText(etPhoneNumber)
            tvSignin.setOnClickListener { startActivity(Intent(this@RegisterAccountActivity, SignInActivity::class.java)) }
            btnCreateAccount.setOnClickListener {
                validateInputs()
            }
            // The keyboard's Done key runs the same path as the create button; returning true
            // consumes it, and false leaves other actions to default handling.
            etPassword.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnCreateAccount.callOnClick()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    /**
     * Up navigation closes the screen, and the item is still passed to the superclass, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
