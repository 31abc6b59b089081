/*
 * Loads cancel-survey choices and turns the result into a UI effect on ActiveRideViewModel. A
 * non-null list shows the survey, and a failure clears the cancel-pressed status before showing a
 * dialog.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CSCancelOption
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.CancelSurveyChoiceLoader
import app.booking.ui.TaxiEffect

class PaymentMethodsLoadCoroutine(private val viewModel: ActiveRideViewModel): Any() {

    suspend fun invoke() {
        val result = CancelSurveyChoiceLoader().fetchCancelChoices()
        if (result is RequestResult.Success) {
            val surveyChoices = result.data as List<CSCancelOption>?
            if (surveyChoices != null) {
                viewModel.postUiEvent(TaxiEffect.ShowSurvey(surveyChoices))
            }
        } else {
            viewModel.clearCancelPressedStatusCode()
            viewModel.postUiEvent(TaxiEffect.ShowDialog(message = result.message))
        }
    }
}
