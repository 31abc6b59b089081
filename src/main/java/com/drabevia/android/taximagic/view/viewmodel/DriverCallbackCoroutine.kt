/*
 * Asks the backend for a driver callback on the view model's current ride and, unless the response
 * confirms success, posts a dialog with an error message as a UI event.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import app.booking.ui.TaxiEffect

class DriverCallbackCoroutine(private val viewModel: ActiveRideViewModel) {

    suspend operator fun invoke() {
        val networkApi = viewModel.networkApi
        val result = networkApi.requestDriverCallback(viewModel.rideId)
        val driverCallbackResponse = result.data
        // A failed call with no body, or a body without the success flag, counts as failure.
        val isSuccessful = driverCallbackResponse?.isRequestSuccessful ?: false

        if (!isSuccessful) {
            // The server's message wins, and the app's own failure text is only a fallback.
            val message = result.message
                ?: TaxiMagicApplication.application.getString(R.string.driver_callback_failure_message)

            val event = TaxiEffect.ShowDialog(message = message)
            viewModel.postUiEvent(event)
        }
    }

}
