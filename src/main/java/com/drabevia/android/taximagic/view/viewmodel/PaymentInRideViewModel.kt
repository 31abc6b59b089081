package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.view.viewmodel.payInRide as payInRideContinuation

/**
 * Holds only the state LiveData for PaymentInRideViewState values.
 */
class PaymentInRideViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<PaymentInRideViewState>()

    /** Loads the credits the rider can put towards this ride; the form is shown after either outcome. */
    fun fetchRideCredits(rideId: Int) {
        viewModelScope.launch { FetchRideCreditsCoroutine(rideId, this@PaymentInRideViewModel).run() }
    }

    /** Pays the amount for the ride; success closes the screen, failure brings the form back. */
    fun payInRide(amount: String, rideId: Int) {
        viewModelScope.launch { payInRideContinuation(amount, rideId) }
    }

    private companion object {
        const val TAG = "PaymentInRideModel"
    }
}
