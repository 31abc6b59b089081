package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.RideHistoryViewState

class ActiveRideChecker(
    private val viewModel: RideHistoryViewModel,
    private val summary: RideSummary,
) {
    /**
     * A summary matching a valid cached ride is shown at once. Otherwise the ride is requested
     * again, and if that fails it is booked from the summary. Both paths end on ShowActiveRide.
     */
    suspend operator fun invoke() {
        // проверяем, совпадает ли RideSummary с уже активной поездкой
        val isSummaryForActiveRide = viewModel.ehailRideRepository.activeRide
            ?.takeIf { it.isValid } // проверяем, что она валидна
            ?.let { it.rideId == summary.rideId }

        if (isSummaryForActiveRide == true) {
            // сразу показываем текущий активный заказ
            viewModel.stateLiveData.setValue(RideHistoryViewState.ShowActiveRide(summary.rideId))
        } else {
            // пытаемся обновить данные активной поездки
            viewModel.stateLiveData.setValue(RideHistoryViewState.ShowProgressBar())
            // The progress bar stays up until this request returns.
            val result = viewModel.ehailRideRepository.requestActiveRide(summary.rideId)
            if (result !is RequestResult.Success) {
                // если не удалось — строим заказ на основе данных summary
                viewModel.ehailRideRepository.bookFromSummary(summary)
            }
            viewModel.stateLiveData.setValue(RideHistoryViewState.ShowActiveRide(summary.rideId))
        }
    }
}
