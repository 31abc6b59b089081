/*
 * Runs the account registration screen: it sends the form fields to RegisterAccountViewModel for
 * validation and reacts to each state the view model emits on its state flow. The usual path runs
 * submitAccountDetails, then an InputFieldsValidationResult state, then an optional confirmation
 * dialog, then submitRegistration. A RequestPhoneVerificationSuccess state opens phone
 * verification, and a successful result from it leads on to the terms of service. The three
 * activity-result launchers are fields, and each result goes to the handler registered with it. A
 * progress dialog shown before submitting stays up until the next state arrives.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.databinding.RegisterAccountActivityBinding
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.TermsOfServiceActivity
import com.drabevia.android.taximagic.view.activity.VerifyIntlPhoneActivity
import com.drabevia.android.taximagic.view.activity.VerifyPhoneActivity
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import com.drabevia.android.taximagic.view.state.RegisterAccountViewState
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeViewModel
import com.drabevia.android.taximagic.view.viewmodel.RegisterAccountViewModel
import logging.Logger2

class RegisterAccountFragment : BaseFragment<RegisterAccountActivityBinding>() {

    private companion object {
        const val TAG = "RegisterAccountFragment"
    }

    /**
     * registerForActivityResult must be called before the fragment is started, so the launchers
     * are created when the fragment is constructed and not in a lifecycle callback.
     */
    private val termsOfServiceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AuthResultHandler(this))

    private val verifyIntlPhoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignOutResultHandler(this))

    private val verifyPhoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onVerificationResult)

    /**
     * viewModel is scoped to this fragment, while authorizeViewModel is shared with the host
     * activity.
     */
    val viewModel by viewModels<RegisterAccountViewModel>()
    val authorizeViewModel by activityViewModels<AuthorizeViewModel>()

    // Continues to the terms of service on success, otherwise signs out and returns to the main screen.
    fun onVerificationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            termsOfServiceLauncher.launch(Intent(requireActivity(), TermsOfServiceActivity::class.java))
            return
        }
        TaxiMagicApplication.instance.logout()
        MainActivity.start(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every value from viewModel.stateFlow goes to handleViewState.
        collectWhenStarted(viewModel.stateFlow, ::handleViewState)

        binding.apply {
            // The terms and privacy URLs from the config repository are formatted into an HTML
            // string resource that becomes the link text.
            tvTosPrivacyPolicyText.text = Html.fromHtml(
                getString(
                    R.string.tos_privacy_policy,
                    AppDependencies.configRepository.getTermsUrl(requireActivity()),
                    AppDependencies.configRepository.getPrivacyPolicyUrl(requireActivity())
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
            // Without LinkMovementMethod the HTML anchors would show but not respond to taps.
            tvTosPrivacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
            // Linking the phone field lets the picker's fullNumber and formattedFullNumber, read
            // later, reflect what the user typed.
            countryCodePicker.registerCarrierNumberEditText(etPhoneNumber)
            tvSignin.setOnClickListener(ViewModelSubmitClickListener(this@RegisterAccountFragment))
            btnCreateAccount.setOnClickListener(SignInClickListener(this@RegisterAccountFragment))
            etPassword.setOnEditorActionListener(EditorDoneActionListener(this@RegisterAccountFragment))
        }
    }

    private fun handleViewState(state: RegisterAccountViewState?) {
        // A null state is ignored and leaves any progress dialog showing.
        state ?: return
        Logger2.debug(TAG, "handleViewState ${state.javaClass.simpleName}")
        // Every non-null state dismisses the progress dialog, so the one shown before
        // submitRegistration closes on any outcome.
        dismissProgressDialog()

        when (state) {
            is RegisterAccountViewState.RegistrationFailed -> {
                binding.apply {
                    // The button is enabled again even when no dialog follows, because a missing
                    // or empty error message shows nothing.
                    btnCreateAccount.isEnabled = true
                    state.errorMessage?.takeIf { it.isNotEmpty() }?.let { errorMessage ->
                        ThemedAlertDialog.ThemedAlertDialogBuilder(requireContext()).apply {
                            setMessageHtml(errorMessage)
                            registerLifecycle(viewLifecycleOwner)
                            // With support available there are two buttons, Contact support and
                            // Dismiss; otherwise there is a single OK button.
                            when {
                                state.btnContactSupportAvailable -> {
                                    setNegativeButtonRes(
                                        R.string.contact_support,
                                        ExternalIntentLauncher(this@RegisterAccountFragment)
                                    )
                                    setPositiveButton(getString(R.string.dismiss), null)
                                }

                                else -> {
                                    setNegativeButtonRes(R.string.ok, null)
                                }
                            }
                            show()
                        }
                    }
                }
            }

            is RegisterAccountViewState.RequestPhoneVerificationSuccess -> {
                // The verification result comes back to onVerificationResult, which uses RESULT_OK
                // to choose between the terms of service and signing out.
                verifyPhoneLauncher.launch(
                    VerifyPhoneActivity.createIntent(
                        requireContext(),
                        true,
                        token = state.token,
                        phone = viewModel.phoneNumber,
                        remainingSmsRetries = state.remainingRetriesSms,
                        exhaustedRetriesError = state.exhaustedRetriesError
                    )
                )
            }

            is RegisterAccountViewState.RequestPhoneVerificationFailed -> {
                // Nothing is shown without a message, and the create button is enabled again.
                if (state.message.isNullOrEmpty()) {
                    binding.btnCreateAccount.isEnabled = true
                    return
                }
                ThemedAlertDialog.ThemedAlertDialogBuilder(requireContext()).apply {
                    setTitle(state.title)
                    setMessageHtml(state.message)
                    // With a message, the create button stays disabled until the user taps OK.
                    setNegativeButtonRes(R.string.ok) {
                        binding.btnCreateAccount.isEnabled = true
                    }
                    registerLifecycle(viewLifecycleOwner)
                    show()
                }
            }

            is RegisterAccountViewState.InputFieldsValidationResult -> {
                binding.apply {
                    // Every field error is assigned, including null ones, so errors from an
                    // earlier validation are cleared.
                    tilFirstName.error = state.firstNameError
                    tilLastName.error = state.lastNameError
                    tilEmail.error = state.emailError
                    tilPhoneNumber.error = state.phoneError
                    tilPassword.error = state.passwordError

                    if (state.isAllInputsValid) {
                        // Without location permission, valid input stops here: no dialog, no
                        // submission, and no keyboard hiding.
                        if (!LocationPermissions.hasLocationPermission(requireContext())) {
                            return
                        }
                        KeyboardUtils.hideKeyboard(requireActivity())
                        if (viewModel.isPhoneVerificationEnabled()) {
                            ThemedAlertDialog.ThemedAlertDialogBuilder(requireContext()).apply {
                                setTitle(
                                    String.format(
                                        getString(R.string.verify),
                                        countryCodePicker.formattedFullNumber
                                    )
                                )

                                // Only the first character is title-cased for the dialog greeting,
                                // so "anna" becomes "Anna". An empty name stays empty, which
                                // avoids indexing an empty string.
                                val firstName = etFirstName.text.toString().let { given ->
                                    if (given.isEmpty()) {
                                        ""
                                    } else {
                                        given[0].titlecase() + given.substring(1)
                                    }
                                }

                                setMessageHtml(
                                    String.format(
                                        getString(R.string.verify_phone_dialog_message),
                                        firstName
                                    )
                                )
                                // The OK and Edit buttons hand off to callbacks built with the
                                // binding, so this dialog does not submit the form itself.
                                setNegativeButtonRes(R.string.ok, CreateAccountCallback(binding, this@RegisterAccountFragment))
                                setPositiveButtonRes(R.string.edit, FocusPhoneNumberCallback(binding))
                                registerLifecycle(viewLifecycleOwner)
                                show()
                            }
                        } else {
                            // Without phone verification, registration is submitted at once behind
                            // a progress dialog, which handleViewState closes on the next state.
                            showProgressDialog(null)
                            viewModel.submitRegistration()
                        }
                    }
                }
            }

            is RegisterAccountViewState.ShowIntlPhoneVerificationWarning -> {
                // The result of the international phone screen goes to SignOutResultHandler, not
                // to onVerificationResult.
                verifyIntlPhoneLauncher.launch(Intent(requireContext(), VerifyIntlPhoneActivity::class.java))
            }
        }
    }

    /**
     * Names and email are trimmed but the password is sent as typed. The phone number keeps digits
     * only, so "+1 (555) 123-4567" becomes "15551234567". The last flag is true for any selected
     * country whose code is not "us", compared case-insensitively.
     */
    fun submitAccountDetails() {
        binding.apply {
            viewModel.validateInputs(
                etFirstName.text.toString().trim(),
                etLastName.text.toString().trim(),
                etEmail.text.toString().trim(),
                etPassword.text.toString(),
                countryCodePicker.fullNumber.replace(Regex("\\D+"), ""),
                CommonUtils.isUsPhoneNumber(countryCodePicker),
                countryCodePicker.selectedCountryNameCode.lowercase() != "us"
            )
        }
    }

}
