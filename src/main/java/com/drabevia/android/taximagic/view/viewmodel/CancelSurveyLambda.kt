/*
 * Submits the chosen cancellation reason and comment for the ride. On success it records a metric
 * and cancels the ride request; any other result shows the result's message in a dialog.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.SubmitRideChoiceUseCase
import app.booking.ui.TaxiEffect

internal suspend fun cancelSurveyLambda(
    viewModel: ActiveRideViewModel,
    cancelSurveyChoice: CancelSurveyChoice?,
    comment: String
) {
    val surveyChoiceUseCase = SubmitRideChoiceUseCase(
        rideId = viewModel.rideId,
        cancelReasonId = cancelSurveyChoice?.id.toString(),
        cancelReasonComment = comment
    )
    when (val surveyChoiceResult = surveyChoiceUseCase.submit()) {
        is RequestResult.Success -> {
            viewModel.metricsRecorder.isCabOnSite()
            // The cancel request is sent only after the survey submit succeeds, and it carries a
            // fixed reason tag.
            viewModel.cancelRideRequest("canceled_before_assign")
        }
        else -> viewModel.postUiEvent(TaxiEffect.ShowDialog(message = surveyChoiceResult.message))
    }
}
