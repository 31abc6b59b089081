package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState
import app.session.CompanyMetadataStore

/**
 * Adds a drop-off location to the current ride via the setRideDropoff API. On success the returned
 * ride is saved, the last location is cleared and the company metadata is invalidated; the view
 * state is only posted while the ride is in progress and the pair is confirmed.
 */
class AddDropOffCoroutine(
    private val viewModel: InStreethailRideViewModel,
    private val location: CurbLocation,
) {
    suspend operator fun invoke() {
        val id = viewModel.rideId
        val body = BookingLocationJson().from(location)
        val result = viewModel.networkApi.setRideDropoff(id, body, true, null)
        if (result is RequestResult.Success) {
            result.data?.let { viewModel.streethailRepository.handleRideUpdate(it) }
            // The last location is cleared only on success, so after a failure it stays in the
            // repository.
            viewModel.streethailRepository.dropoffLocationToSet = null
            viewModel.metricsRecorder.onPairPayDropoffAdded()

            // Both branches post state only while the ride is in progress and the pair is
            // confirmed. Otherwise the outcome is saved but not shown.
            if (viewModel.isRideInProgress && viewModel.isPairConfirmed) {
                viewModel.stateLiveData.postValue(InStreethailRideViewState.DropOffAdded())
            }
            CompanyMetadataStore.invalidate()
        } else if (viewModel.isRideInProgress && viewModel.isPairConfirmed) {
            // The corporate restriction is found by an exact match on the error message, so any
            // other text reports a plain failure.
            viewModel.stateLiveData.postValue(
                InStreethailRideViewState.DropOffAddingFailed(
                    isCorporateRestriction = result.message == "CORPORATE_DROPOFF_RESTRICTION"
                )
            )
        }
    }
}
