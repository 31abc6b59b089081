/*
 * When the pickup terminal screen returns RESULT_OK, shows a progress dialog on the booking
 * activity and moves its view model on to the pickup-terminal-selected step; any other result is
 * ignored.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase.BookingStep

class CoamPickupTerminalResultListener(private val activity: CoamActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.showProgressDialog(null)
            activity.viewModel.handleStep(BookingStep.PICKUP_TERMINAL_SELECTED)
        }
    }
}
