package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.AirportDetailsViewState

internal class AirportDetailsViewModel : ViewModel() {

    /**
     * Exposed through the getter so lambdas such as ReverseGeocodeLambda2 can post states
     * directly.
     */
    private val stateLiveData = SingleEventLiveData<AirportDetailsViewState>()

    fun getStateLiveData() = stateLiveData

}
