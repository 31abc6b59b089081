/*
 * Runs the SMS code verification screen: onCreate reads the token, phone, retry count,
 * exhausted-retries message and logout flag from the extras that createIntent puts in, wires the
 * code field and the resend and support buttons, and observes the view model. The view model
 * drives the resend countdown through a flow and reports outcomes through live data, which a
 * separate state handler applies to this activity. Submitting a code or resending shows a progress
 * dialog before calling the view model. Back and up both go through onBackPressed, which may log
 * out first.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.ActivityVerifyPhoneBinding
import com.drabevia.android.taximagic.util.invokeDebounced
import com.drabevia.android.taximagic.view.controls.CurbOtpView
import com.drabevia.android.taximagic.view.viewmodel.VerifyPhoneViewModel
import java.text.DecimalFormat
import kotlinx.coroutines.launch

/**
 * Shows UI for verifying the client's phone number with a code sent by SMS.
 *
 * The code is submitted once it has been entered completely or when the soft keyboard's
 * "Done" action is used.
 *
 * When logout on cancel is enabled, leaving via back or up logs the user out and the activity
 * finishes with RESULT_CANCELED.
 */
open class VerifyPhoneActivity : TaxiMagicBaseFragmentActivity<ActivityVerifyPhoneBinding>() {

    final override fun isNotPhoneVerifyScreen() = false

    /**
     * Open so a subclass can supply its own view model.
     */
    open val viewModel: VerifyPhoneViewModel by viewModels<VerifyPhoneViewModel>()

    /**
     * Defaults to true, is replaced by the intent extra in onCreate, and can be cleared later
     * through disableLogoutOnCancel.
     */
    private var logoutOnCancel: Boolean = true
    /**
     * When null or empty, running out of retries shows no alert.
     */
    private var exhaustedRetriesError: String? = null

    // Length of a complete verification code
    private val CODE_DISPLAY_MAX_LENGTH = 6

    @Suppress("CyclomaticComplexMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra keeps the logout behaviour on.
        logoutOnCancel = intent.getBooleanExtra(EXTRA_LOGOUT_ON_CANCEL, true)

        setupToolbar(binding.toolbar, true, false)
        applyWindowInsets()

        binding.run {
            // Timer
            lifecycleScope.launch {
                // Null means the countdown is over and a new code may be requested. Otherwise the
                // seconds are padded to at least two digits, so 7 shows as "07" and 125 stays
                // "125", and the button stays disabled.
                viewModel.resendSecondsLeftFlow.collect { secondsLeft ->
                    if (secondsLeft == null) {
                        btnResend.text = getString(R.string.request_a_new_code)
                        btnResend.isEnabled = true
                    } else {
                        val secondsString = DecimalFormat("00").format(secondsLeft)
                        btnResend.text = getString(R.string.request_a_new_code_timer, secondsString)
                        btnResend.isEnabled = false
                    }
                }
            }

            // Submits the one-time password as soon as the view reports it complete.
            etCode.setOnOtpReadyListener(object : CurbOtpView.OtpReadyListener {
                override fun onOtpReady(otp: String) {
                    showProgressDialog(null)
                    viewModel.verifyCode(otp)
                }
            })

            // Done submits only a code of full length. Returning true consumes the action, while
            // other actions return false and get default handling.
            etCode.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitCodeIfComplete()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }

            etCode.requestFocus()
            // A null or empty phone extra falls back to the stored phone number, trimmed.
            val phone = intent.getStringExtra(EXTRA_PHONE).let {
                if (it.isNullOrEmpty()) {
                    AppDependencies.userDataRepository.phoneNumber.trim()
                } else {
                    it
                }
            }
            tvSubtitle.text = getString(R.string.code_was_sent_to_phone, phone)

            tvEmail.visibility = View.GONE

            // Debounced so that rapid taps do not send several resend requests.
            btnResend.setOnClickListener { v ->
                invokeDebounced({

                    checkRetriesOrResend()
                }, v)
            }

            btnSupport.setOnClickListener { v ->
                invokeDebounced({
                    VerifyPhoneOpenAppClickListener(this@VerifyPhoneActivity).onClick(v)
                }, v)
            }

            // Start the countdown before a new SMS can be requested
            viewModel.startResendCountdown()

            viewModel.token = intent.getStringExtra(EXTRA_TOKEN)
            // An absent extra gives 3 retries.
            viewModel.remainingSmsRetries = intent.getIntExtra(EXTRA_REMAINING_SMS_RETRIES, 3)
            exhaustedRetriesError = intent.getStringExtra(EXTRA_EXHAUSTED_RETRIES_ERROR)
            // Null states are skipped, and each non-null state goes to a new
            // VerifyPhoneViewStateHandler.
            viewModel.stateLiveData.observe(this@VerifyPhoneActivity) { viewState ->
                VerifyPhoneViewStateHandler(this@VerifyPhoneActivity).invoke(viewState ?: return@observe)
            }

            // Fires only when no retries remain, no token was passed (null or empty) and an error
            // message exists. Dismissing the alert finishes the activity.
            if (viewModel.remainingSmsRetries == 0 && viewModel.token.isNullOrEmpty() && !exhaustedRetriesError.isNullOrEmpty()) {
                metricsRecorder.onVerificationAttemptsUsedPhone()
                showAlert(getString(R.string.device_verification),
                    exhaustedRetriesError,
                    listener = { finish() })
            }
        }
    }

    /**
     * Submit code after client finished entering it
     */
    private fun submitCodeIfComplete() {
        val code = binding.etCode.text.toString()
        val codeLength = code.length

        // Shorter or longer input is ignored, so a partial code is never sent.
        if (codeLength == CODE_DISPLAY_MAX_LENGTH) {
            showProgressDialog(null)
            viewModel.verifyCode(code)
        }
    }

    private fun checkRetriesOrResend() {
        // With zero retries but no error message, neither branch runs and the tap does nothing.
        if (viewModel.remainingSmsRetries == 0 && !exhaustedRetriesError.isNullOrEmpty()) {
            metricsRecorder.onVerificationAttemptsUsedPhone()
            showAlert(getString(R.string.device_verification),
                exhaustedRetriesError,
                listener = { finish() })
            return
        }

        // A negative count also sends nothing.
        if (viewModel.remainingSmsRetries > 0) {
            showProgressDialog(null)
            viewModel.sendVerificationCode()
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the toolbar up button through onBackPressed, so up and back log out and finish in
        // the same way.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    final override fun onBackPressed() {
        // When the flag is off, the activity finishes without logging out and without setting a
        // result here.
        if (logoutOnCancel) {
            TaxiMagicApplication.application.logout()
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * After this call, back and up only finish the activity.
     */
    fun disableLogoutOnCancel() {
        logoutOnCancel = false
    }

    // Intent builder
    companion object {

        private const val TAG = "VerifyPhoneActivity"
        private const val EXTRA_LOGOUT_ON_CANCEL = "logoutOnCancel"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_REMAINING_SMS_RETRIES = "remainingSmsRetries"
        private const val EXTRA_EXHAUSTED_RETRIES_ERROR = "exhaustedRetriesError"

        /**
         * Builds the intent that onCreate reads. Each key here matches a getter there, so a
         * renamed constant changes both sides.
         */
        fun createIntent(
            context: Context, logoutOnCancel: Boolean, token: String?
            , phone: String?,
            remainingSmsRetries: Int?,
            exhaustedRetriesError: String?,
        ): Intent {

            val intent = Intent(context, VerifyPhoneActivity::class.java)
            // A null token is stored as an empty string, which the isNullOrEmpty check in onCreate
            // treats the same as null.
            intent.putExtra(EXTRA_TOKEN, token ?: "")
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_REMAINING_SMS_RETRIES, remainingSmsRetries)
            intent.putExtra(EXTRA_EXHAUSTED_RETRIES_ERROR, exhaustedRetriesError)
            intent.putExtra(EXTRA_LOGOUT_ON_CANCEL, logoutOnCancel)
            return intent
        }
    }
}
