package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState

/**
 * Holds only the state LiveData for PaymentInRideViewState values.
 */
class PaymentInRideViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<PaymentInRideViewState>()

    private companion object {
        const val TAG = "PaymentInRideModel"
    }
}
