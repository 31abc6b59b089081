package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.AddDriverMessageViewState
import app.taxi.TaxiMagicCallbacks

/**
 * Exposes only a state channel; metricsRecorder is resolved on first access.
 */
class AddDriverMessageViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<AddDriverMessageViewState>()
    private val metricsRecorder by lazy { di.lazyInject<TaxiMagicCallbacks>() }
}
