/*
 * Holds the rating screen's one-off states, and runs ride-detail fetching and review submission in
 * the view model scope.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.RateYourExperienceState
import kotlinx.coroutines.launch

class RateYourExperienceViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<RateYourExperienceState>()

    fun fetchRideDetails(rideId: Int) {
        viewModelScope.launch { FetchRideDetailsLambda(rideId, this@RateYourExperienceViewModel)() }
    }

    fun submitRating(rating: Int, rideId: Int, skipped: Boolean) {
        if (rating > 0) {
            AppDependencies.metricsRecorder.onDriverInstructionsHidden()
        }
        viewModelScope.launch {
            AppDependencies.networkApi.submitRideReview(
                rideId,
                rating,
                ""
            )
        }
        // Only a rating of 4 or more that was not skipped marks the ride finished for the rate-app
        // helper, so 5 counts and 3 does not.
        if (!skipped && rating >= 4) {
            AppDependencies.rateAppHelper.markRideFinished()
        }
        // This is set right after the review request is launched, so the finish state never waits
        // on the request's result.
        stateLiveData.value = RateYourExperienceState.Finish(rating)
    }
}
