/*
 * Holds the receipt screen's state and launches its three network actions in the view model scope,
 * so they are cancelled when the view model is cleared.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.ReceiptViewState
import kotlinx.coroutines.launch

class ReceiptViewModel : ViewModel() {

    val stateLiveData = SingleEventLiveData<ReceiptViewState>()

    fun loadRideDetails(rideId: Int) {
        // The loader is handed this view model, which gives it the way to post results on
        // stateLiveData.
        viewModelScope.launch { LoadRideDetailsCoroutine(rideId, this@ReceiptViewModel).run() }
    }

    fun submitRating(rideId: Int, rating: Int, comment: String) {
        // The rating routine is not passed this view model.
        viewModelScope.launch { SubmitRatingRoutine(rideId, rating, comment).invoke() }
    }

    fun requestReceipt(rideId: Int) {
        viewModelScope.launch { RequestReceiptRoutine(rideId, this@ReceiptViewModel).invoke() }
    }
}
