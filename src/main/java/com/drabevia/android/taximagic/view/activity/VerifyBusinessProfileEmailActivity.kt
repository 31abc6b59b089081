/*
 * Runs a code-entry screen that verifies the business profile's email address. A typed code
 * reaches submitCode in one of two ways: from the OTP-ready listener, or from the editor action
 * when it is exactly six characters. submitCode then shows a progress dialog and hands the code to
 * VerifyEmailViewModel. The view model reports back through stateLiveData, which applyState turns
 * into dialogs, toasts and, on success, an OK result and finish. The resend button mirrors
 * resendSecondsLeftFlow, and what its clicks do depends on the retry count and on the error text
 * read from the launching intent.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityVerifyPhoneBinding
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState
import com.drabevia.android.taximagic.view.viewmodel.VerifyEmailViewModel
import java.text.DecimalFormat
import kotlinx.coroutines.launch

class VerifyBusinessProfileEmailActivity : TaxiMagicBaseFragmentActivity<ActivityVerifyPhoneBinding>() {

    companion object {
        private const val TAG = "VerifyEmailActivity"
        private const val EXTRA_REMAINING_RETRIES = "remainingRetries"
        private const val EXTRA_EXHAUSTED_RETRIES_ERROR = "exhaustedRetriesError"
        private const val EXTRA_TOKEN = "token"

        /** A null retry count leaves the extra unset, so the screen starts from 3. */
        fun intentFor(context: Context, token: String, remainingRetries: Int?, exhaustedRetriesError: String?): Intent =
            Intent(context, VerifyBusinessProfileEmailActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_EXHAUSTED_RETRIES_ERROR, exhaustedRetriesError)
                .apply { remainingRetries?.let { putExtra(EXTRA_REMAINING_RETRIES, it) } }
    }

    /**
     * Length the editor action requires before submitting: a 5-character entry is ignored there,
     * while a 6-character one is submitted.
     */
    private val CODE_DISPLAY_MAX_LENGTH = 6

    val viewModel: VerifyEmailViewModel by viewModels()

    /**
     * Only its email is read, to fill tvEmail.
     */
    private val businessProfileRepository = AppDependencies.businessProfileRepository

    /**
     * Message taken from the launching intent; once retries reach zero it is shown in an alert
     * that finishes the activity.
     */
    private var exhaustedRetriesError: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar, true, true)
        applyWindowInsets()

        with (binding) {

            etCode.setOnOtpReadyListener {
                submitCode(it)
            }

            // Collected in lifecycleScope, so updates stop when the activity is destroyed.
            lifecycleScope.launch {
                viewModel.resendSecondsLeftFlow.collect { resendSecondsLeft ->
                    if (resendSecondsLeft == null) {
                        btnResend.text = getString(R.string.request_a_new_code)
                        btnResend.isEnabled = true
                    } else {
                        // DecimalFormat("00") pads to two digits, so 7 seconds shows as "07" and
                        // 42 shows as "42".
                        btnResend.text = getString(R.string.request_a_new_code_timer, DecimalFormat("00").format(resendSecondsLeft))
                        btnResend.isEnabled = false
                    }
                }
            }

            // Returning true consumes the action even when the code is too short and nothing is
            // submitted.
            etCode.setOnEditorActionListener { _, _, _ ->
                submitIfComplete(this@VerifyBusinessProfileEmailActivity)
                true
            }

            etCode.requestFocus()

            tvSubtitle.text = getString(R.string.code_was_sent_to_email)
            tvEmail.text = businessProfileRepository.email
            tvEmail.isVisible = true

            btnResend.setOnClickListener {
                handleRetriesExhausted(this@VerifyBusinessProfileEmailActivity)
            }

            btnSupport.setOnClickListener {
                viewModel.openSupport(this@VerifyBusinessProfileEmailActivity)
            }
        }

        // Start countdown counter
        viewModel.startCountdownEmitter()

        // Init view model state with intent data:
        viewModel.remainingRetries = intent.getIntExtra(EXTRA_REMAINING_RETRIES, 3)
        exhaustedRetriesError = intent.getStringExtra(EXTRA_EXHAUSTED_RETRIES_ERROR)

        // The !! throws if the extra is missing; intentFor always sets it because its token
        // parameter is non-null.
        val token = intent.getStringExtra(EXTRA_TOKEN)!!
        viewModel.token = token

        // Observed with this activity as lifecycle owner, so states reach applyState only while it
        // is at least started.
        viewModel.stateLiveData.observe(this, ::applyState)

        // No retries left and no code was sent: show the error right away
        if (viewModel.remainingRetries == 0 && viewModel.token.isNullOrEmpty() && !exhaustedRetriesError.isNullOrEmpty()) {
            // Records the exhausted-attempts metric before showing the alert, whose callback
            // closes the screen.
            metricsRecorder.onVerificationAttemptsUsedBpEmail()
            showAlert(
                getString(R.string.device_verification),
                exhaustedRetriesError,
            ) { finish() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun applyState(state: VerifyEmailViewState?) {
        if (state == null) {
            return
        }
        // Every branch except StartVerificationRequest dismisses the progress dialog opened by
        // submitCode or by the start state.
        when (state) {
            is VerifyEmailViewState.VerificationCodeSendingFailed -> {
                dismissProgressDialog()
                Toast.makeText(this, getString(R.string.code_sending_failed), Toast.LENGTH_LONG).show()
            }
            is VerifyEmailViewState.EmailVerificationFailed -> {
                dismissProgressDialog()
                showAlert(null, getString(R.string.phone_verification_failed))
            }
            is VerifyEmailViewState.VerificationCodeWasSent -> {
                dismissProgressDialog()
            }
            is VerifyEmailViewState.EmailVerified -> {
                dismissProgressDialog()
                Toast.makeText(this, R.string.email_verified, Toast.LENGTH_LONG).show()
                onSuccess()
            }
            is VerifyEmailViewState.StartVerificationRequest -> {
                showProgressDialog(null)
            }
        }
    }

    /**
     * Only the EmailVerified state reaches this, returning RESULT_OK to the caller.
     */
    private fun onSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun submitIfComplete(activity: VerifyBusinessProfileEmailActivity) {
        val s = activity.binding.etCode.text.toString()
        if (s.length == activity.CODE_DISPLAY_MAX_LENGTH) {
            activity.submitCode(s)
        }
    }

    /**
     * With zero retries and a non-empty message it records the metric and shows the closing alert.
     * With retries left it asks the view model to resend. With zero retries and no message the
     * click does nothing.
     */
    private fun handleRetriesExhausted(activity: VerifyBusinessProfileEmailActivity) {
        if (activity.viewModel.remainingRetries == 0 && !activity.exhaustedRetriesError.isNullOrEmpty()) {
            activity.metricsRecorder.onVerificationAttemptsUsedBpEmail()
            val alertMessage = activity.exhaustedRetriesError
            activity.showAlert(
                activity.getString(R.string.device_verification),
                alertMessage,
            ) { activity.finish() }
        } else if (activity.viewModel.remainingRetries > 0) {
            activity.viewModel.resendCode()
        }
    }

    /**
     * Shared by the OTP-ready listener and submitIfComplete; the dialog it opens is closed again
     * by applyState.
     */
    fun submitCode(code: String) {
        showProgressDialog(null)
        viewModel.submitCode(code)
    }

}
