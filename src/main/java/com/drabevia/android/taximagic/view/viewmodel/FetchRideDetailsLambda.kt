/*
 * Loads one ride by id through RideLoader and sets the given RateYourExperienceViewModel's
 * stateLiveData to a success state carrying the RideDetails, or to a failure state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RideLoader
import com.drabevia.android.taximagic.view.state.RateYourExperienceState

class FetchRideDetailsLambda(private val rideId: Int, private val rateYourExperienceViewModel: RateYourExperienceViewModel) {
    suspend operator fun invoke() {
        val result: RequestResult<*> = RideLoader(rideId).loadRide()
        // The outcome depends on whether data is present, not on the result's type.
        if (result.data != null) {
            rateYourExperienceViewModel.stateLiveData.value =
                RateYourExperienceState.RideDetailsSuccess(result.data as RideDetails)
        } else {
            rateYourExperienceViewModel.stateLiveData.value =
                RateYourExperienceState.RideDetailsFailure()
        }
    }
}
