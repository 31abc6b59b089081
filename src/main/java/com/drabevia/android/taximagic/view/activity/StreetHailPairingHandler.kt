/*
 * Handles the result of StreetHailActivity's pairing step. On RESULT_OK it marks the additional
 * info as added, stores the active booking as the paired one, and moves the screen to ReadyToPair.
 * Any other code shows the additional-info error.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.state.PairingCodeViewState

class StreetHailPairingHandler(
    private val activity: StreetHailActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            activity.run {
                showAdditionalInfoAdded()
                // The paired booking is stored before the ReadyToPair state is handled, so the
                // repository already holds it when the screen reacts.
                streethailRepository.setPairedBooking(bookingRepository.activeBooking())
                handleViewState(PairingCodeViewState.ReadyToPair(true))
            }
        } else {
            activity.showAdditionalInfoError()
        }
    }

}
