/*
 * Reacts to the end of a 3-D Secure challenge run by the emvco3ds SDK by updating the add-card
 * screen and recording metrics. Each callback hides the progress shown through garsatiaWrapper and
 * records a metric keyed by the challenge's 3DS server transaction id. It then moves UI work into
 * the activity's lifecycle scope. A completed challenge resubmits the card for payment, while
 * cancel, timeout and errors dismiss the dialog, and all but cancel also show a card error. Every
 * callback casts state to ShowChallenge, so the receiver must be built with that state or each
 * callback throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.state.AddCreditCardViewState
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.CompletionEvent
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent
import com.ul.emvco3ds.sdk.spec.RuntimeErrorEvent
import kotlinx.coroutines.launch
import logging.Logger2

class AddCreditCardChallengeReceiver(
    private val activity: AddCreditCardActivity,
    private val state: AddCreditCardViewState
) : ChallengeStatusReceiver {
    override fun completed(completionEvent: CompletionEvent?) {
        Logger2.logInfo("AddCreditCardActivity", "Challenge completed, received status: ${completionEvent?.getTransactionStatus()}")
        AppDependencies.garsatiaWrapper.hideProgress(activity)
        // A missing event or status is recorded as an empty string, so the metric call always gets
        // a non-null status.
        activity.metricsRecorder.onChallengeCompleted(
            (state as AddCreditCardViewState.ShowChallenge).postChallengeData.threeDsServerTransactionId,
            completionEvent?.getTransactionStatus() ?: ""
        )
        // lifecycleScope runs on the main thread and is cancelled once the activity is destroyed,
        // so UI calls made from SDK callbacks stay on the UI thread and are dropped if the screen
        // is gone.
        activity.lifecycleScope.launch {
            activity.showProgressDialog()
            // The same postChallengeData that started the challenge is sent again with the trimmed
            // name field, so the payment submission is tied to this transaction.
            activity.viewModel.submitCardForPayment(
                activity.binding.etUserName.text?.trim().toString(),
                state.postChallengeData,
                activity.selectAddedPayment,
                activity.isRegistration,
                activity.isFromBooking,
                true
            )
        }
    }

    /**
     * Cancelling only clears progress and logs it. No error is shown, so the user stays on the
     * form to try again.
     */
    override fun cancelled() {
        AppDependencies.garsatiaWrapper.hideProgress(activity)
        activity.metricsRecorder.onThreeDsCancelled(
            (state as AddCreditCardViewState.ShowChallenge).postChallengeData.threeDsServerTransactionId
        )
        activity.lifecycleScope.launch {
            activity.dismissProgressDialog()
        }
        Logger2.logDebug("AddCreditCardActivity", "challenge cancelled")
    }

    override fun timedout() {
        AppDependencies.garsatiaWrapper.hideProgress(activity)
        activity.metricsRecorder.onThreeDsTimedOut(
            (state as AddCreditCardViewState.ShowChallenge).postChallengeData.threeDsServerTransactionId
        )
        activity.lifecycleScope.launch {
            activity.dismissProgressDialog()
            // A timeout is the only failure that shows a specific message, the localized
            // verification-expired string.
            activity.showCardError(
                null,
                activity.getString(R.string.verification_time_expired),
                null
            )
        }
        Logger2.logDebug("AddCreditCardActivity", "challenge timedout")
    }

    override fun protocolError(protocolErrorEvent: ProtocolErrorEvent?) {
        // The error code and description become null when the event or its error message is null,
        // and are passed on as they are.
        activity.metricsRecorder.onThreeDsChallengeFailed(
            (state as AddCreditCardViewState.ShowChallenge).postChallengeData.threeDsServerTransactionId,
            protocolErrorEvent?.getErrorMessage()?.errorCode,
            protocolErrorEvent?.getErrorMessage()?.errorDescription
        )
        AppDependencies.garsatiaWrapper.hideProgress(activity)
        activity.lifecycleScope.launch {
            activity.dismissProgressDialog()
            activity.showCardError(
                null,
                null,
                null
            )
        }
        Logger2.logDebug("AddCreditCardActivity", "doChallenge protocolError: ${protocolErrorEvent?.getErrorMessage()} ")
    }

    override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent?) {
        activity.metricsRecorder.onThreeDsChallengeFailed(
            (state as AddCreditCardViewState.ShowChallenge).postChallengeData.threeDsServerTransactionId,
            runtimeErrorEvent?.errorCode,
            runtimeErrorEvent?.errorMessage
        )
        AppDependencies.garsatiaWrapper.hideProgress(activity)
        activity.lifecycleScope.launch {
            activity.dismissProgressDialog()
            activity.showCardError(
                null,
                null,
                null
            )
        }
        Logger2.logDebug("AddCreditCardActivity", "doChallenge runtimeError: ${runtimeErrorEvent?.errorMessage}")
    }
}
