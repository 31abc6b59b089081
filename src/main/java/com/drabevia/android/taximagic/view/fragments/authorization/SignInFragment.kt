/*
 * Runs a sign-in screen that checks an email address or phone number plus a password, then passes
 * them to SignInViewModel.signIn. The result comes back through the view model's state flow and
 * goes to handleViewState. That method either reports success to the activity-scoped
 * AuthorizeViewModel, shows a failure dialog, or starts phone or device verification through a
 * dialog or a launched activity. The emailMode flag is shared by toggleEmailMode and
 * attemptSignIn. attemptSignIn disables the sign-in button and shows progress, and handleViewState
 * undoes both for every non-null state. The nested listener classes each hold the fragment and
 * call back into it.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.FragmentSignInBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.model.User
import app.support2.SupportIntents
import com.drabevia.android.taximagic.view.activity.DeviceVerificationActivity
import com.drabevia.android.taximagic.view.activity.VerifyPhoneActivity
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import dialog.DialogClickListener
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import com.drabevia.android.taximagic.view.state.SignInViewState
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeViewModel
import com.drabevia.android.taximagic.view.viewmodel.SignInViewModel
import kotlinx.coroutines.launch
import logging.Logger2

class SignInFragment : BaseFragment<FragmentSignInBinding>() {
    /**
     * Scoped to this fragment, so its state flow is recreated along with the fragment.
     */
    private val viewModel: SignInViewModel by viewModels()
    /**
     * Shared with the host activity, so a successful sign-in is reported there instead of this
     * fragment navigating itself.
     */
    val authorizeViewModel: AuthorizeViewModel by activityViewModels()
    /**
     * Not written to the saved-state bundle, so each new instance of the fragment starts in email
     * mode.
     */
    private var emailMode = true

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. The callback only logs the result code.
     */
    private val verificationActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger2.d(TAG, "onActivityResult: ${result.resultCode}")
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.requireBinding()

        // The password field's keyboard action and the sign-in button both end in attemptSignIn.
        binding.etPassword.setOnEditorActionListener(PasswordEditorActionListener(this))
        binding.btnSwitchMode.setOnClickListener(ClickStaticDelegateListener(this))
        binding.btnSignIn.setOnClickListener(AuthorizationClickListener(this))
        binding.btnForgotPassword.setOnClickListener(com.drabevia.android.taximagic.view.fragments.authorization.ResetPasswordClickListener(this))
        binding.tvSignUp.setOnClickListener(com.drabevia.android.taximagic.view.fragments.authorization.LoginViewModelClickListener(this))
        // Flag 0 is FROM_HTML_MODE_LEGACY, so markup in the string resource is rendered as styled
        // text.
        binding.tvSignUp.text = Html.fromHtml(resources.getString(R.string.no_account_sign_up), 0)
        // Links the phone field to the picker, so the picker's fullNumber, which attemptSignIn
        // reads, includes what is typed there.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhoneNumber)

        // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed.
        // This keeps requireBinding in handleViewState from being reached without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect {
                handleViewState(it)
            }
        }
    }

    /**
     * Clears the field it hides, so a value typed in one mode is not sent after switching to the
     * other.
     */
    fun toggleEmailMode() {
        val binding = requireBinding()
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
     * Null states return before any UI change, so progress and the disabled button are left as
     * they are.
     */
    private fun handleViewState(viewState: SignInViewState?) {
        if (viewState == null) {
            return
        }

        // This runs before the when, so a failure or verification state also closes progress and
        // lets the user try again.
        dismissProgressDialog()
        requireBinding().btnSignIn.isEnabled = true

        Logger2.d(TAG, "handleViewState " + viewState.javaClass.simpleName)
        when (viewState) {
            is SignInViewState.SignInSuccess -> {
                authorizeViewModel.onSignInSuccess()
            }

            is SignInViewState.SignInFailed -> {
                val message = viewState.message
                // A null or empty message shows no dialog, but the button has already been
                // re-enabled above.
                if (message?.isNotEmpty() == true) {
                    val builder = ThemedAlertDialog.Builder(requireContext()).apply {
                        setMessageHtml(message)
                        registerLifecycle(viewLifecycleOwner)
                        // When support is available, the dialog gets a contact-support button plus
                        // a dismiss button. Otherwise it gets a single OK button.
                        if (viewState.btnContactSupportAvailable) {
                            setNegativeButtonRes(R.string.contact_support, LaunchIntentCallback(this@SignInFragment))
                            setPositiveButton(getString(R.string.dismiss), null)
                        } else {
                            setNegativeButtonRes(R.string.ok, null)
                        }
                    }
                    builder.show()
                }
            }

            is SignInViewState.DeviceVerificationRequired -> {
                // The flag is false for device verification and true in the phone branch below.
                // The same value is passed on to showDeviceVerificationDialog.
                metricsRecorder.onVerificationRequiredAfterLogin(false)
                val intlMessage: String? = viewState.intlMessage
                // A non-empty message means the user is only told through a dialog. Otherwise
                // verification continues in a separate activity.
                if (intlMessage?.isNotEmpty() == true) {
                    showDeviceVerificationDialog(
                        intlMessage,
                        viewState.phone,
                        viewState.email,
                        false,
                        viewState.userId
                    )
                } else {
                    // The extras are keyed by plain strings, so any reader of them must use
                    // exactly these keys.
                    verificationActivityLauncher.launch(
                        Intent(requireContext(), DeviceVerificationActivity::class.java).apply {
                            putExtra("email", viewState.email)
                            putExtra("phone", viewState.phone)
                            putExtra("token", viewState.token)
                            putExtra("remainingSmsRetries", viewState.remainingRetriesSms)
                            putExtra("remainingEmailRetries", viewState.remainingRetriesEmail)
                            putExtra("exhaustedRetriesError", viewState.exhaustedRetriesError)
                        }
                    )
                }
            }

            is SignInViewState.PhoneVerificationRequired -> {
                metricsRecorder.onVerificationRequiredAfterLogin(true)
                val intlMessage: String? = viewState.intlMessage
                if (intlMessage?.isNotEmpty() == true) {
                    showDeviceVerificationDialog(
                        intlMessage,
                        viewState.phone,
                        viewState.email,
                        true,
                        viewState.userId
                    )
                } else {
                    // The phone path builds its intent with VerifyPhoneActivity.createIntent
                    // instead of setting extras here.
                    verificationActivityLauncher.launch(
                        VerifyPhoneActivity.createIntent(
                            requireContext(), true, viewState.token,
                            viewState.phone, viewState.remainingRetriesSms,
                            viewState.exhaustedRetriesError
                        )
                    )
                }
            }
        }
    }

    /**
     * The boolean is kept in ActionCallback, so the support button knows which kind of
     * verification the dialog was about.
     */
    fun showDeviceVerificationDialog(
        intlMessage: String?,
        phone: String?,
        email: String?,
        phoneVerificationRequired: Boolean,
        userId: String?
    ) {
        // The user id, email and phone are passed to the helper before the dialog is shown, and
        // any of them may be null.
        AppDependencies.cleverTapHelper.showConfirmation(userId, email, phone)
        val builder = ThemedAlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.device_verification))
            // The !! throws on null. Both calls in handleViewState pass the message only after
            // their non-empty check.
            setLinkifiedMessage(intlMessage!!)
            setNegativeButtonRes(
                R.string.email_support,
                ActionCallback(this@SignInFragment, phoneVerificationRequired)
            )
            setPositiveButtonRes(R.string.cancel, null)
            registerLifecycle(viewLifecycleOwner)
        }
        builder.show()
    }

    fun attemptSignIn() {
        val binding = requireBinding()
        var isInvalid = false
        var emailOrPhone = ""

        if (emailMode) {
            // The trimmed text is both validated and sent, so surrounding spaces never reach the
            // view model.
            if (CommonUtils.isValidEmail(binding.aetEmail.text.toString().trim())) {
                binding.tilEmail.error = null
                emailOrPhone = binding.aetEmail.text.toString().trim()
            } else {
                isInvalid = true
                // An empty field gets the required message. Any other text that fails isValidEmail
                // gets the invalid-email message.
                if (binding.aetEmail.text.toString().isEmpty()) {
                    binding.tilEmail.error = getString(R.string.email_required)
                } else {
                    binding.tilEmail.error = getString(R.string.invalid_email)
                }
            }
        } else {
            // Validity is decided on the picker, which reads the registered phone field.
            if (CommonUtils.isUsPhoneNumber(binding.countryCodePicker)) {
                binding.tilPhoneNumber.error = null
                // Deletes every run of non-digits, so a string such as "+1 555-0100" becomes
                // "15550100".
                val fullNumber = Regex("\\D+").replace(binding.countryCodePicker.fullNumber, "")
                emailOrPhone = fullNumber
            } else {
                isInvalid = true
                binding.tilPhoneNumber.error = getString(R.string.invalid_phone)
            }
        }

        // The password is not trimmed, so a password of spaces counts as present.
        if (TextUtils.isEmpty(binding.etPassword.text.toString())) {
            isInvalid = true
            binding.tilPassword.error = getString(R.string.empty_validation)
        } else {
            binding.tilPassword.error = null
        }
        
        // Metrics are recorded and the request is sent only when every check above passed.
        if (!isInvalid) {
            if (emailMode) {
                metricsRecorder.onEmailSignIn()
            } else {
                metricsRecorder.onPhoneSignIn()
            }
            // Disabling the button blocks a second submit until handleViewState receives the next
            // state.
            binding.btnSignIn.isEnabled = false
            val password = binding.etPassword.text.toString()
            showProgressDialog(null)
            viewModel.signIn(emailOrPhone, password)
        }
    }

    private class PasswordEditorActionListener(private val fragment: SignInFragment) :
        TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
            // Returning false for other actions leaves them to the default handling. Only the Done
            // action signs in and consumes the event.
            if (i != EditorInfo.IME_ACTION_DONE) {
                return false
            }
            fragment.attemptSignIn()
            return true
        }
    }

    private class ClickStaticDelegateListener(private val fragment: SignInFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            fragment.toggleEmailMode()
        }
    }

    private class AuthorizationClickListener(private val fragment: SignInFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            fragment.attemptSignIn()
        }
    }

    /**
     * Moves to the reset-password destination of the navigation graph.
     */
    private class ResetPasswordClickListener(private val fragment: SignInFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            fragment.findNavController().navigate(R.id.resetPasswordInputFragment)
        }
    }

    /**
     * The sign-up text leads to the sign-up destination.
     */
    private class LoginViewModelClickListener(private val fragment: SignInFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            fragment.findNavController().navigate(R.id.signupFragment)
        }
    }

    private class LaunchIntentCallback(private val fragment: SignInFragment) :
        DialogClickListener {
        override fun onClick() {
            // getLaunchIntentForPackage returns null when no launchable app for that package is
            // found. In that case an error dialog is shown instead.
            val launchIntentForPackage: Intent? = fragment.requireContext().packageManager.getLaunchIntentForPackage("com.zendesk.service")
            if (launchIntentForPackage != null) {
                fragment.startActivity(launchIntentForPackage)
            } else {
                val builder = ThemedAlertDialog.Builder(fragment.requireContext()).apply {
                    setMessageHtml(fragment.getString(R.string.dialog_launch_zendesk_intent_creation_failed))
                    setNegativeButtonRes(R.string.ok, null)
                    // Ties the dialog to the view lifecycle, like the other dialogs in this
                    // fragment.
                    registerLifecycle(fragment.viewLifecycleOwner)
                }
                builder.show()
            }
        }
    }

    /**
     * phoneVerificationRequired is fixed when the dialog is built, not read again at click time.
     */
    private class ActionCallback(private val fragment: SignInFragment, private val phoneVerificationRequired: Boolean) :
        DialogClickListener {
        override fun onClick() {
            // The support e-mail's subject and body tell phone and device verification apart. The
            // dialog closes itself after the click.
            SupportIntents.sendVerificationHelp(
                fragment.requireContext(),
                phoneVerificationRequired
            )
        }
    }

    /**
     * The TAG is used by every Logger2 call in the fragment.
     */
    companion object {
        private const val TAG = "SignInFragment"
    }
}
