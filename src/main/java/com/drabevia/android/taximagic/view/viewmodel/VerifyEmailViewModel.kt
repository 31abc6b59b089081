package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.AdsSupplier
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState
import kotlinx.coroutines.flow.MutableStateFlow
import app.taxi.TaxiMagicCallbacks

/**
 * resendSecondsLeftFlow starts at null, so collectors see null before any countdown value.
 */
class VerifyEmailViewModel : ViewModel() {
    var token: String? = null

    var remainingRetries = 3

    private val resendDelaySec = 30

    val resendSecondsLeftFlow = MutableStateFlow<Int?>(null)

    /**
     * The recorder is created on first access, with AdsSupplier(1) as the lazy initializer.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy { AdsSupplier(1)() as TaxiMagicCallbacks }

    val stateLiveData: SingleEventLiveData<VerifyEmailViewState> = SingleEventLiveData()
}
