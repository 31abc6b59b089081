/*
 * Runs a one-time-code verification screen whose texts, view model and method picker come from
 * subclasses. onCreate fills the shared view model from intent extras, falling back to the stored
 * user email and phone. It then wires the code field and buttons, binds the resend button to the
 * view model's countdown flow and passes state changes to a separate handler. The retry check runs
 * last, once everything is wired, and either shows the exhausted-retries alert or starts the
 * resend countdown; showRetryOptions later makes the same choice using the view model's overall
 * retry state.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityDeviceVerificationBinding
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.view.fragments.SelectVerificationMethodFragment
import com.drabevia.android.taximagic.view.viewmodel.EmailAndPhoneOtpVerificationViewModel
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import logging.Logger2

abstract class EmailAndPhoneOTPVerificationActivity :
    TaxiMagicBaseFragmentActivity<ActivityDeviceVerificationBinding>() {

    /**
     * Built on first use, so it is only touched when the email or phone extra is absent.
     */
    private val userDataRepository: UserDataRepository by lazy { UserDataRepositoryProvider()() as UserDataRepository }
    /**
     * Message for the exhausted-retries alert; when it is null or empty that alert is never shown.
     */
    private var exhaustedRetriesError: String? = null

    abstract val viewModel: EmailAndPhoneOtpVerificationViewModel
    abstract val titleText: String
    abstract val phoneSubtitle: String
    abstract val emailSubtitle: String
    abstract val exhaustedRetriesTitle: String
    abstract fun createMethodSelectionFragment(): SelectVerificationMethodFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, true, false)
        applyWindowInsets()

        // Extras take priority over stored values; a missing retry extra counts as three retries.
        viewModel.email = intent.getStringExtra(EXTRA_EMAIL) ?: userDataRepository.email
        viewModel.phone = intent.getStringExtra(EXTRA_PHONE) ?: userDataRepository.phoneNumber
        viewModel.token = intent.getStringExtra(EXTRA_TOKEN)
        viewModel.remainingSmsRetries =
            intent.getIntExtra(EXTRA_REMAINING_SMS_RETRIES, 3)
        viewModel.remainingEmailRetries =
            intent.getIntExtra(EXTRA_REMAINING_EMAIL_RETRIES, 3)
        exhaustedRetriesError = intent.getStringExtra(EXTRA_EXHAUSTED_RETRIES_ERROR)

        val binding = this.binding
        binding.tvTitle.text = titleText

        lifecycleScope.launch {
            viewModel.resendSecondsLeftFlow.collect {
                // A null value means no countdown is running, so resending is allowed; a number
                // such as 5 disables the button and shows it padded as 05.
                if (it == null) {
                    binding.btnResend.text = getString(R.string.request_a_new_code)
                    binding.btnResend.isEnabled = true
                } else {
                    binding.btnResend.text = getString(
                        R.string.request_a_new_code_timer,
                        DecimalFormat("00").format(it)
                    )
                    binding.btnResend.isEnabled = false
                }
            }
        }

        // The entered code goes straight to the view model; its outcome comes back through
        // stateLiveData, not here.
        binding.etCode.setOnOtpReadyListener { otp ->
            showProgressDialog(null)
            viewModel.submitCode(otp)
        }
        updateSubtitle()
        binding.etCode.setOnEditorActionListener(OtpEditorActionListener(this))
        binding.etCode.requestFocus()
        binding.btnSupport.setOnClickListener(EmailAndPhoneOtpOpenAppClickListener(this))
        binding.btnResend.setOnClickListener(EmailAndPhoneOtpResendClickListener(this))
        viewModel.stateLiveData.observe(
            this,
            EmailAndPhoneOtpViewStateHandler(this)::invoke
        )
        Logger2.d(
            tag = TAG,
            message = " onCreate: remainingSmsRetries: ${viewModel.remainingSmsRetries}" +
                    ", remainingEmailRetries: ${viewModel.remainingEmailRetries}" +
                    ", token: ${viewModel.token}"
        )
        // Check retries remaining and/or if exhausted SMS limit
        checkRetryLimit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation reports a cancel to the caller, and the super call still runs
            // afterwards.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun isNotPhoneVerifyScreen() = false

    /**
     * Reads the mode at call time, so it must be called again after the mode switches.
     */
    fun updateSubtitle() {
        if (viewModel.isPhoneVerificationMode) {
            binding.tvSubtitle.text = phoneSubtitle
        } else {
            binding.tvSubtitle.text = emailSubtitle
        }
    }

    /**
     * Blocks only when SMS retries are zero, no token was passed and an error text exists; for
     * example, zero retries with a token still starts the countdown, and so does any case without
     * an error text.
     */
    internal open fun checkRetryLimit() {
        // Check retries remaining and/or if exhausted SMS limit
        if (viewModel.remainingSmsRetries == 0 &&
            viewModel.token.isNullOrEmpty() &&
            !exhaustedRetriesError.isNullOrEmpty()
        ) {
            metricsRecorder.onVerificationAttemptsUsedDevice()
            showAlert(
                exhaustedRetriesTitle,
                exhaustedRetriesError,
                EmailOtpCancelListener(this)
            )
        } else {
            viewModel.startResendCountdown()
        }
    }

    fun showRetryOptions() {
        // Unlike checkRetryLimit, this uses the view model's combined retry state; with no retries
        // left and no error text, neither branch runs and nothing is shown.
        if (viewModel.hasNoRetriesLeft() && !exhaustedRetriesError.isNullOrEmpty()) {
            metricsRecorder.onVerificationAttemptsUsedDevice()
            showAlert(
                exhaustedRetriesTitle,
                exhaustedRetriesError,
                EmailOtpCancelListener(this)
            )
        } else if (!viewModel.hasNoRetriesLeft()) {
            createMethodSelectionFragment().show(
                supportFragmentManager,
                "SelectVerificationMethodFragment"
            )
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate; callers must use these names.
         */
        const val EXTRA_EMAIL = "email"
        const val EXTRA_PHONE = "phone"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_REMAINING_SMS_RETRIES = "remainingSmsRetries"
        const val EXTRA_REMAINING_EMAIL_RETRIES = "remainingEmailRetries"
        const val EXTRA_EXHAUSTED_RETRIES_ERROR = "exhaustedRetriesError"

        private const val TAG = "EmailAndPhoneOTPVerificationActivity"
    }
}
