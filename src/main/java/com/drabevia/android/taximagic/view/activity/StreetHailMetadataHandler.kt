/*
 * Handles the result of StreetHailActivity's additional-info step. On RESULT_OK it shows progress
 * and moves the payment selection flow to METADATA_ADDED; any other code shows the additional-info
 * error.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase

class StreetHailMetadataHandler(
    private val activity: StreetHailActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Both progress indicators are shown before the step is sent to the view model, so
            // they are already visible while it handles the step.
            activity.showProgressDialog(null)
            activity.showAdditionalInfoInProgress()
            activity.viewModel.processStep(PaymentSelectionUseCase.Step.METADATA_ADDED)
        } else {
            activity.showAdditionalInfoError()
        }
    }
}
