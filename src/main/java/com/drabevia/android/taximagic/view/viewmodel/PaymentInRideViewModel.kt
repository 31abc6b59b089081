package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState
import kotlinx.coroutines.launch

/**
 * Holds only the state LiveData for PaymentInRideViewState values.
 */
class PaymentInRideViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<PaymentInRideViewState>()

    private val networkApi by lazy { AppDependencies.networkApi }

    /**
     * Loads the credits the rider can put towards this ride (the facade's fetchDriverRating runs
     * the ride-credits request); the form is shown after either outcome.
     */
    fun fetchRideCredits(rideId: Int) {
        viewModelScope.launch {
            val result = networkApi.fetchDriverRating(rideId)
            stateLiveData.value = if (result is RequestResult.Success) {
                PaymentInRideViewState.CreditsForRideLoaded(result.data?.totalCreditsDecimal)
            } else {
                PaymentInRideViewState.CreditsForRideLoadingFailed()
            }
        }
    }

    /** Pays the amount for the ride; success closes the screen, failure brings the form back. */
    fun payInRide(amount: String, rideId: Int) {
        viewModelScope.launch {
            val result = networkApi.payForRide(amount, rideId)
            stateLiveData.value = if (result is RequestResult.Success) {
                PaymentInRideViewState.PaymentSuccess()
            } else {
                PaymentInRideViewState.PaymentFailed(result.message)
            }
        }
    }

    private companion object {
        const val TAG = "PaymentInRideModel"
    }
}
