package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.AirportDetailsViewState

internal class AirportDetailsViewModel : ViewModel() {

    /**
     * Exposed through the getter so lambdas such as AirportDetailsReverseGeocodeLambda can post
     * states directly.
     */
    private val stateLiveData = SingleEventLiveData<AirportDetailsViewState>()

    fun getStateLiveData() = stateLiveData

    /** Looks up the terminal point's address; the result arrives as a state. */
    fun launchReverseGeocode(latitude: Double, longitude: Double) {
        viewModelScope.launch { AirportDetailsReverseGeocodeLambda(latitude, longitude, this@AirportDetailsViewModel)() }
    }

}
