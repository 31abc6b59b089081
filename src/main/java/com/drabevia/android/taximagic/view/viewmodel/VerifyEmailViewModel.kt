package com.drabevia.android.taximagic.view.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AdControllerOrMetricsRecorderSupplier
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState
import kotlinx.coroutines.flow.MutableStateFlow
import app.taxi.TaxiMagicCallbacks
import app.support2.SupportIntents
import kotlinx.coroutines.launch

/**
 * resendSecondsLeftFlow starts at null, so collectors see null before any countdown value.
 */
class VerifyEmailViewModel : ViewModel() {
    var token: String? = null

    var remainingRetries = 3

    private val resendDelaySec = 30

    val resendSecondsLeftFlow = MutableStateFlow<Int?>(null)

    /**
     * The recorder is created on first access, with AdControllerOrMetricsRecorderSupplier(1) as the lazy initializer.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy { AdControllerOrMetricsRecorderSupplier(1)() as TaxiMagicCallbacks }

    val stateLiveData: SingleEventLiveData<VerifyEmailViewState> = SingleEventLiveData()

    /** Counts down the seconds until a new code may be requested (a code was just sent). */
    fun startCountdownEmitter() {
        viewModelScope.launch { CountdownEmitter(this@VerifyEmailViewModel).run() }
    }

    /** Sends a new code; on success the token and retries are updated and the countdown restarts. */
    fun resendCode() {
        viewModelScope.launch { SendVerificationCodeJob(this@VerifyEmailViewModel).run() }
    }

    /** Checks the typed code against token; posts EmailVerified or EmailVerificationFailed. */
    fun submitCode(code: String) {
        viewModelScope.launch { verifyEmailCode(this@VerifyEmailViewModel, code) }
    }

    /** Opens the support screen for verification problems, when an app can show it. */
    fun openSupport(activity: Activity) {
        metricsRecorder.onContactSupportBpEmail()
        val intent = SupportIntents.otpSupportIntent(activity)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    companion object {
        fun getResendDelaySec(viewModel: VerifyEmailViewModel) = viewModel.resendDelaySec
    }
}
