/*
 * Handles an activity result for CoamActivity. On RESULT_OK it shows a progress dialog and reports
 * the METADATA_ADDED booking step as completed to the view model. Any other result code, including
 * a cancel, does nothing.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase
import androidx.activity.result.ActivityResultCallback

internal class CoamMetadataResultListener(private val host: CoamActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            host.showProgressDialog(null)
            host.viewModel.onBookingStepCompleted(BookingStepsUseCase.BookingStep.METADATA_ADDED)
        }
    }

}
