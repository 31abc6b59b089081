/*
 * Adds a Visa cancel-confirmation step to the HTML challenge screen. cancelChallenge raises the
 * Cancel action unless progress is showing, and the Cancel action, when handled, shows
 * VisaCancelDialogFragment. The dialog's buttons come back through the DialogActionsContract
 * callbacks as Positive or Negative actions. Positive cancels the transaction by sending a
 * challenge request with reason CANCEL, and Negative only closes the dialog. cancelDialog holds
 * the shown dialog and is read again from the fragment manager on resume.
 */
package com.garsatia.feature.presentation.visa

import android.view.View

import androidx.annotation.Keep

import app.challenge2.TransactionFailureReason
import com.garsatia.feature.presentation.ActionEvents
import com.garsatia.feature.presentation.HTMLUIFragment
import com.garsatia.feature.presentation.baseui.DialogActionsContract
import com.garsatia.threeDS2.main.common.utils.Extensions

internal class VisaHTMLUIFragment : HTMLUIFragment(), DialogActionsContract {
    var cancelDialog: VisaCancelDialogFragment? = null

    /**
     * GoBack cancels at once without asking, the same as Positive, and every other action goes to
     * the base class. The method returns Unit whatever the branch produced.
     */
    override fun handleAction(action: ActionEvents): Any {
        with(Extensions) {
            when (action) {
                ActionEvents.Negative -> {
                    logger.d(TAG, "Dialog Negative button pressed")
                    dismissCancelDialog()
                }
                ActionEvents.Positive -> {
                    logger.d(TAG, "Dialog Positive button pressed")
                    sendChallengeRequest(null, TransactionFailureReason.CANCEL)
                }
                ActionEvents.GoBack -> {
                    logger.d(TAG, "Challenge Cancellation called")
                    sendChallengeRequest(null, TransactionFailureReason.CANCEL)
                }
                ActionEvents.Cancel -> {
                    // A new dialog is created on each Cancel and shown under TAG, the same tag
                    // onResume looks it up by.
                    cancelDialog = VisaCancelDialogFragment()
                    cancelDialog?.show(parentFragmentManager, TAG)
                }
                else -> {
                    super.handleAction(action)
                }
            }.orUnit()
        }
        return Unit
    }

    /**
     * With no dialog open, dismiss is skipped and the field just stays null.
     */
    fun dismissCancelDialog() {
        with(Extensions) {
            cancelDialog?.dismiss()
            cancelDialog = null
            Unit.orUnit()
        }
    }

    override fun cancelChallenge(): Any {
        // While the progress bar is shown, the cancel request is ignored and no dialog opens.
        return if (binding.progress.visibility == View.VISIBLE) {
            logger.d(TAG, "Progress bar is visible therefore cancel button is disabled")
            Unit
        } else {
            triggerAction(ActionEvents.Cancel)
        }
    }

    override fun onResume() {
        super.onResume()
        // After recreation the field is empty, so the dialog is found again by TAG. It is shown
        // only if it exists but is not currently added, which keeps a second copy from being
        // shown.
        cancelDialog = parentFragmentManager.findFragmentByTag(TAG) as? VisaCancelDialogFragment
        cancelDialog?.takeUnless { it.isAdded }?.show(parentFragmentManager, TAG)
    }

    override fun onNegativeBtnClick() = triggerAction(ActionEvents.Negative)

    override fun onPositiveBtnClick() = triggerAction(ActionEvents.Positive)

    @Keep
    companion object {
        // TAG is built from HTMLUIFragment's name, not this class's name, and serves as both the
        // log tag and the dialog tag.
        @JvmField
        val TAG: String = HTMLUIFragment::class.java.canonicalName ?: ""
    }
}
