/*
 * Fetches a share-ride-status link for the active ride and posts an effect that opens it. A
 * missing or empty link records the callDriver metric and posts a close effect. A failed request
 * records the same metric and shows a dialog with the result's title and message.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import app.booking.ui.TaxiEffect

internal suspend fun shareLinkLambda(
    viewModel: ActiveRideViewModel
) {
    val networkClient = viewModel.networkApi
    when (val driverToRiderLink = networkClient.fetchShareRideStatusUrl(viewModel.rideId)) {
        is RequestResult.Success -> {
            val link = driverToRiderLink.data?.link
            // A successful request whose link is null or has length zero is treated as having no
            // link.
            if (link != null && link.isNotEmpty()) {
                viewModel.postUiEvent(TaxiEffect.OpenLink(link = link))
            } else {
                viewModel.metricsRecorder.callDriver()
                viewModel.postUiEvent(TaxiEffect.Close())
            }
        }
        else -> {
            viewModel.metricsRecorder.callDriver()
            viewModel.postUiEvent(
                event = TaxiEffect.ShowDialog(
                    title = driverToRiderLink.title,
                    message = driverToRiderLink.message
                )
            )
        }
    }
}
